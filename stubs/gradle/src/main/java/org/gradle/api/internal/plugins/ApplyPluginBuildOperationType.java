package org.gradle.api.internal.plugins;

import org.gradle.internal.operations.BuildOperationType;

/**
 * Stand-in for Gradle's ApplyPluginBuildOperationType.
 */
public final class ApplyPluginBuildOperationType implements BuildOperationType<ApplyPluginBuildOperationType.Details, ApplyPluginBuildOperationType.Result> {

    public static final class Details {

        private final String pluginId;
        private final Class<?> pluginClass;
        private final String targetType;
        private final String targetPath;
        private final String buildPath;
        private final long applicationId;

        public Details(String pluginId, Class<?> pluginClass, String targetType, String targetPath, String buildPath, long applicationId) {
            this.pluginId = pluginId;
            this.pluginClass = pluginClass;
            this.targetType = targetType;
            this.targetPath = targetPath;
            this.buildPath = buildPath;
            this.applicationId = applicationId;
        }

        public String getPluginId() {
            return pluginId;
        }

        public Class<?> getPluginClass() {
            return pluginClass;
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

    private ApplyPluginBuildOperationType() {
    }
}
