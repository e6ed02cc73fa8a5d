/*
 * Holds only an id, without the build path that the projects-loaded started record carries; no
 * equals override, so instances compare by identity.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(sinceVersion = "4.9")
@PluginVersion(sinceVersion = "1.14")
public class ProjectsLoadedExecutionFinished_1_0 implements EventData {

    public final long id;

    @JsonCreator
    public ProjectsLoadedExecutionFinished_1_0(@HashId long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "ProjectsLoadedExecutionFinished_1_0{" +
            "id=" + id +
            '}';
    }
}
