package org.gradle.internal.operations;

/**
 * Stand-in for Gradle's OperationFinishEvent.
 */
public class OperationFinishEvent {

    private final long startTime;
    private final long endTime;
    private final Throwable failure;
    private final Object result;

    public OperationFinishEvent(long startTime, long endTime, Throwable failure, Object result) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.failure = failure;
        this.result = result;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public Throwable getFailure() {
        return failure;
    }

    public Object getResult() {
        return result;
    }
}
