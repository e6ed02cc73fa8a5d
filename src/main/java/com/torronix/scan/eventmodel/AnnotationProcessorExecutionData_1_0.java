/*
 * Event holding a list of annotation processor executions. The constructor rejects a null list
 * with checkNotNull and stores whatever Preconditions.copyOf returns for it.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion("5.1")
@PluginVersion(sinceVersion = "2.3")
public class AnnotationProcessorExecutionData_1_0 implements EventData {
    /**
     * Each element ties one processor id and one task id to a duration.
     */
    public final List<AnnotationProcessorExecution_1_0> executions;

    @JsonCreator
    public AnnotationProcessorExecutionData_1_0(List<AnnotationProcessorExecution_1_0> executions) {
        this.executions = Preconditions.copyOf(Preconditions.checkNotNull(executions));
    }

    @Override
    public String toString() {
        return "AnnotationProcessorExecutionData_1_0{" +
                "executions=" + executions +
                '}';
    }
}
