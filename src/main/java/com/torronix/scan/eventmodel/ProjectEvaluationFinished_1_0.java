/*
 * Reports that a project finished evaluating, with its path and an optional exception tree.
 * Subclasses _1_1 and _1_2 add a build path and then replace the inline failure with a failure id,
 * reusing both fields here through super.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(sinceVersion = "2.0")
@PluginVersion(sinceVersion = "1.0", untilVersion = "1.10")
public class ProjectEvaluationFinished_1_0 implements EventData {

    public final String projectPath;
    /**
     * Stored as given, null included; ProjectEvaluationFinished_1_2 always passes null here.
     */
    @Nullable
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public ProjectEvaluationFinished_1_0(String projectPath, @Nullable ExceptionTree_1_0 failure) {
        this.projectPath = Preconditions.checkNotNull(projectPath);
        this.failure = failure;
    }

    @Override
    public String toString() {
        return "ProjectEvaluationFinished_1_0{" +
            "projectPath='" + projectPath + '\'' +
            ", failure=" + failure +
            '}';
    }
}
