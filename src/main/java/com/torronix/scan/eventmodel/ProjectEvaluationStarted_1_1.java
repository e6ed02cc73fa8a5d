/*
 * Extends the evaluation-started record with a checked build path, so the record names both the
 * build and the project. The constructor lists buildPath first but must call super with
 * projectPath before assigning it.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(sinceVersion = "2.0")
@PluginVersion(sinceVersion = "1.11")
public class ProjectEvaluationStarted_1_1 extends ProjectEvaluationStarted_1_0 {

    public final String buildPath;

    @JsonCreator
    public ProjectEvaluationStarted_1_1(String buildPath, String projectPath) {
        super(projectPath);
        this.buildPath = Preconditions.checkNotNull(buildPath);
    }

    @Override
    public String toString() {
        return "ProjectEvaluationStarted_1_1{" +
            "buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            '}';
    }
}
