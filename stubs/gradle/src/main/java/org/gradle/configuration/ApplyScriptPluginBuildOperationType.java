package org.gradle.configuration;

import org.gradle.internal.operations.BuildOperationType;

/**
 * Stand-in for Gradle's ApplyScriptPluginBuildOperationType.
 */
public final class ApplyScriptPluginBuildOperationType implements BuildOperationType<ApplyScriptPluginBuildOperationType.Details, ApplyScriptPluginBuildOperationType.Result> {

    public static final class Details {

        private final String file;
        private final String targetType;
        private final String targetPath;
        private final String buildPath;
        private final long applicationId;

        public Details(String file, String targetType, String targetPath, String buildPath, long applicationId) {
            this.file = file;
            this.targetType = targetType;
            this.targetPath = targetPath;
            this.buildPath = buildPath;
            this.applicationId = applicationId;
        }

        public String getFile() {
            return file;
        }

        public String getTargetType() {
            return targetType;
        }

        public String getTargetPath() {
            return targetPath;
        }

        public String getBuildPath() {
            return buildPath;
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
