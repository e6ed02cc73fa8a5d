package org.gradle.api.internal.tasks.execution;

import org.gradle.internal.operations.BuildOperationType;

/**
 * Stand-in for Gradle's ExecuteTaskBuildOperationType.
 */
public final class ExecuteTaskBuildOperationType implements BuildOperationType<ExecuteTaskBuildOperationType.Details, ExecuteTaskBuildOperationType.Result> {

    public static final class Details {

        private final String buildPath;
        private final String taskPath;
        private final Class<?> taskClass;
        private final long taskId;

        public Details(String buildPath, String taskPath, Class<?> taskClass, long taskId) {
            this.buildPath = buildPath;
            this.taskPath = taskPath;
            this.taskClass = taskClass;
            this.taskId = taskId;
        }

        public String getBuildPath() {
            return buildPath;
        }

        public String getTaskPath() {
            return taskPath;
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
