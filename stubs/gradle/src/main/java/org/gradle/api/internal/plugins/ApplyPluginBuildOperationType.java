package org.gradle.api.internal.plugins;

import org.gradle.internal.operations.BuildOperationType;

/**
 * Stand-in for Gradle's ApplyPluginBuildOperationType.
 */
public final class ApplyPluginBuildOperationType implements BuildOperationType<ApplyPluginBuildOperationType.Details, ApplyPluginBuildOperationType.Result> {

    public static final class Details {

        private final long applicationId;

        public Details(long applicationId) {
            this.applicationId = applicationId;
        }

        public long getApplicationId() {
            return applicationId;
        }
    }

    public static final class Result {
    }

    private ApplyPluginBuildOperationType() {
    }
}
