package org.gradle.api.internal;

import org.gradle.internal.operations.BuildOperationType;

/**
 * Stand-in for Gradle's ExecuteDomainObjectCollectionCallbackBuildOperationType.
 */
public final class ExecuteDomainObjectCollectionCallbackBuildOperationType implements BuildOperationType<ExecuteDomainObjectCollectionCallbackBuildOperationType.Details, ExecuteDomainObjectCollectionCallbackBuildOperationType.Result> {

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

    private ExecuteDomainObjectCollectionCallbackBuildOperationType() {
    }
}
