/*
 * Replaces the inline exception tree with a nullable failure id, keeping build and project paths
 * through the parent chain. The id is a boxed Long so that null can stand for a successful
 * evaluation.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(sinceVersion = "2.0")
@PluginVersion(sinceVersion = "1.14")
public class ProjectEvaluationFinished_1_2 extends ProjectEvaluationFinished_1_1 {

    @Nullable(description = "if the project evaluation was successful")
    public final Long failureId;

    @JsonCreator
    public ProjectEvaluationFinished_1_2(String buildPath, String projectPath, @Nullable @HashId Long failureId) {
        // Passing null makes the inherited failure field null for every instance of this version;
        // toString still prints failure=null, and readers must follow failureId instead.
        super(buildPath, projectPath, null);
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        return "ProjectEvaluationFinished_1_2{" +
            "failureId=" + failureId +
            ", buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            ", failure=" + failure +
            '}';
    }
}
