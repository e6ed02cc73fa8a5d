/*
 * Holds only an id, none of the build or project paths that the matching started record carries;
 * with no equals override, instances compare by identity.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(sinceVersion = "4.9")
@PluginVersion(sinceVersion = "1.14")
public class ProjectAfterEvaluateExecutionFinished_1_0 implements EventData {

    public final long id;

    @JsonCreator
    public ProjectAfterEvaluateExecutionFinished_1_0(@HashId long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "ProjectAfterEvaluateExecutionFinished_1_0{" +
            "id=" + id +
            '}';
    }
}
