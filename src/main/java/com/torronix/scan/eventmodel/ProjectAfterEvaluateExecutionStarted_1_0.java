/*
 * Opens an after-evaluate execution for one project, identified by an id together with the build
 * path and the project path. Both paths are required and go through checkNotNull in the
 * constructor, while the id is a primitive long and so can never be null.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(sinceVersion = "4.9")
@PluginVersion(sinceVersion = "1.14")
public class ProjectAfterEvaluateExecutionStarted_1_0 implements EventData {

    public final long id;
    public final String buildPath;
    public final String projectPath;

    @JsonCreator
    public ProjectAfterEvaluateExecutionStarted_1_0(@HashId long id, String buildPath, String projectPath) {
        this.id = id;
        // The paths live only on this started record; the finished record keeps just the id, so
        // this is where the project is named.
        this.buildPath = Preconditions.checkNotNull(buildPath);
        this.projectPath = Preconditions.checkNotNull(projectPath);
    }

    @Override
    public String toString() {
        return "ProjectAfterEvaluateExecutionStarted_1_0{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            '}';
    }
}
