/*
 * Adds a checked build path to the evaluation-finished record and hands the project path and
 * failure to the parent constructor. The constructor takes buildPath first, so positional callers
 * cannot reuse the parent's argument order.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(sinceVersion = "2.0")
@PluginVersion(sinceVersion = "1.11", untilVersion = "1.13")
public class ProjectEvaluationFinished_1_1 extends ProjectEvaluationFinished_1_0 {

    public final String buildPath;

    @JsonCreator
    public ProjectEvaluationFinished_1_1(String buildPath, String projectPath, @Nullable ExceptionTree_1_0 failure) {
        // Java requires super to run first, so projectPath goes through checkNotNull before
        // buildPath does.
        super(projectPath, failure);
        this.buildPath = Preconditions.checkNotNull(buildPath);
    }

    @Override
    public String toString() {
        return "ProjectEvaluationFinished_1_1{" +
            "buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            ", failure=" + failure +
            '}';
    }
}
