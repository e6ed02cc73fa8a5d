/*
 * Signals that evaluation of one project began, holding only its checked project path. It has no
 * id field, and the path is the only value it shares with ProjectEvaluationFinished_1_0.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(sinceVersion = "2.0")
@PluginVersion(sinceVersion = "1.0", untilVersion = "1.10")
public class ProjectEvaluationStarted_1_0 implements EventData {

    public final String projectPath;

    @JsonCreator
    public ProjectEvaluationStarted_1_0(String projectPath) {
        this.projectPath = Preconditions.checkNotNull(projectPath);
    }

    @Override
    public String toString() {
        return "ProjectEvaluationStarted_1_0{" +
            "projectPath='" + projectPath + '\'' +
            '}';
    }
}
