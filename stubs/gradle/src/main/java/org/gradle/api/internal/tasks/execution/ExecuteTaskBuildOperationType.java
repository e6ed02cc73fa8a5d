package org.gradle.api.internal.tasks.execution;

import org.gradle.internal.operations.BuildOperationType;

/**
 * Stand-in for Gradle's ExecuteTaskBuildOperationType.
 */
public final class ExecuteTaskBuildOperationType implements BuildOperationType<ExecuteTaskBuildOperationType.Details, ExecuteTaskBuildOperationType.Result> {

    public static final class Details {

        private final Class<?> taskClass;
        private final long taskId;

        public Details(Class<?> taskClass, long taskId) {
            this.taskClass = taskClass;
            this.taskId = taskId;
        }

        public Class<?> getTaskClass() {
            return taskClass;
        }

        public long getTaskId() {
            return taskId;
        }
    }

    public static final class Result {
    }

    private ExecuteTaskBuildOperationType() {
    }
}
