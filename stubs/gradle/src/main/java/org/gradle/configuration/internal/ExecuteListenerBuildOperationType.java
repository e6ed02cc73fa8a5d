package org.gradle.configuration.internal;

import org.gradle.internal.operations.BuildOperationType;

/**
 * Stand-in for Gradle's ExecuteListenerBuildOperationType.
 */
public final class ExecuteListenerBuildOperationType implements BuildOperationType<ExecuteListenerBuildOperationType.Details, ExecuteListenerBuildOperationType.Result> {

    public static final class Details {

        private final long applicationId;
        private final String registrationPoint;

        public Details(long applicationId, String registrationPoint) {
            this.applicationId = applicationId;
            this.registrationPoint = registrationPoint;
        }

        public long getApplicationId() {
            return applicationId;
        }

        public String getRegistrationPoint() {
            return registrationPoint;
        }
    }

    public static final class Result {
    }

    private ExecuteListenerBuildOperationType() {
    }
}
