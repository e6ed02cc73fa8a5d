/*
 * Opens a before-evaluate execution for one project, identified by an id plus the build path and
 * project path. Both paths pass through checkNotNull, and the shape matches the after-evaluate
 * started record field for field.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(sinceVersion = "4.9")
@PluginVersion(sinceVersion = "1.14")
public class ProjectBeforeEvaluateExecutionStarted_1_0 implements EventData {

    public final long id;
    public final String buildPath;
    public final String projectPath;

    @JsonCreator
    public ProjectBeforeEvaluateExecutionStarted_1_0(@HashId long id, String buildPath, String projectPath) {
        this.id = id;
        // Only this started record carries the paths; its finished counterpart keeps just the id,
        // so the project is named here alone.
        this.buildPath = Preconditions.checkNotNull(buildPath);
        this.projectPath = Preconditions.checkNotNull(projectPath);
    }

    @Override
    public String toString() {
        return "ProjectBeforeEvaluateExecutionStarted_1_0{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            '}';
    }
}
