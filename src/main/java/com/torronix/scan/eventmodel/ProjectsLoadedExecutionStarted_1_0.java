/*
 * Opens the projects-loaded execution for one build, holding an id and a build path. As with the
 * other execution records, the path is kept on the started record and the finished record holds
 * only the id.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(sinceVersion = "4.9")
@PluginVersion(sinceVersion = "1.14")
public class ProjectsLoadedExecutionStarted_1_0 implements EventData {

    public final long id;
    public final String buildPath;

    @JsonCreator
    public ProjectsLoadedExecutionStarted_1_0(@HashId long id, String buildPath) {
        this.id = id;
        // The build path goes through checkNotNull, while the id is a primitive and cannot be
        // null.
        this.buildPath = Preconditions.checkNotNull(buildPath);
    }

    @Override
    public String toString() {
        return "ProjectsLoadedExecutionStarted_1_0{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }
}
