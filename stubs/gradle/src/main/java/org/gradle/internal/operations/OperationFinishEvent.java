package org.gradle.internal.operations;

/**
 * Stand-in for Gradle's OperationFinishEvent.
 */
public class OperationFinishEvent {

    private final long endTime;
    private final Object result;

    public OperationFinishEvent(long endTime, Object result) {
        this.endTime = endTime;
        this.result = result;
    }

    public long getEndTime() {
        return endTime;
    }

    public Object getResult() {
        return result;
    }
}
