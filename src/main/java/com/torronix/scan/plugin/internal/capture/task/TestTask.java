package com.torronix.scan.plugin.internal.capture.task;

import com.torronix.scan.plugin.internal.operation.listener.BuildOperations;

import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;
import org.gradle.api.tasks.testing.Test;

/**
 * Marks the execution of a test task in its operation context, so that the test operations below
 * it know their task.
 */
public final class TestTask {

    private final long id;

    private TestTask(long id) {
        this.id = id;
    }

    public long id() {
        return id;
    }

    public static void register(BuildOperations buildOperations) {
        buildOperations.forType(ExecuteTaskBuildOperationType.class)
            .onStarted((ctx, details) -> {
                // Subclasses of Test count too, since the check is on assignability.
                if (Test.class.isAssignableFrom(details.getTaskClass())) {
                    // Stored under TestTask.class, so operations below reach it with
                    // find(TestTask.class) through the parent chain.
                    ctx.add(new TestTask(details.getTaskId()));
                }
            });
    }
}
