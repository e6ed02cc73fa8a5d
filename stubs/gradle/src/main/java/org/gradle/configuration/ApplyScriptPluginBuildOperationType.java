package org.gradle.configuration;

import org.gradle.internal.operations.BuildOperationType;

/**
 * Stand-in for Gradle's ApplyScriptPluginBuildOperationType.
 */
public final class ApplyScriptPluginBuildOperationType implements BuildOperationType<ApplyScriptPluginBuildOperationType.Details, ApplyScriptPluginBuildOperationType.Result> {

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

    private ApplyScriptPluginBuildOperationType() {
    }
}
