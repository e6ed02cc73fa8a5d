/*
 * Value object for one annotation processor run, linking a processor id and a task id, both marked
 * @HashId, to a duration. It does not implement EventData; it is the element type of the list in
 * AnnotationProcessorExecutionData_1_0.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion("5.1")
@PluginVersion(sinceVersion = "2.3")
public class AnnotationProcessorExecution_1_0 {
    public final long annotationProcessor;
    public final long task;
    public final long duration;

    /**
     * No value is checked, so any long, including 0 or a negative, is stored as given.
     */
    @JsonCreator
    public AnnotationProcessorExecution_1_0(@HashId long annotationProcessor, @HashId long task, long duration) {
        this.annotationProcessor = annotationProcessor;
        this.task = task;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "AnnotationProcessorExecution_1_0{" +
                "annotationProcessor=" + annotationProcessor +
                ", task=" + task +
                ", duration=" + duration +
                '}';
    }
}
