package org.gradle.internal.operations;

/**
 * Stand-in for Gradle's OperationStartEvent.
 */
public class OperationStartEvent {

    private final long startTime;

    public OperationStartEvent(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
