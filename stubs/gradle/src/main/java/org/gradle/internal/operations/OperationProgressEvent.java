package org.gradle.internal.operations;

/**
 * Stand-in for Gradle's OperationProgressEvent.
 */
public class OperationProgressEvent {

    private final long time;
    private final Object details;

    public OperationProgressEvent(long time, Object details) {
        this.time = time;
        this.details = details;
    }

    public long getTime() {
        return time;
    }

    public Object getDetails() {
        return details;
    }
}
