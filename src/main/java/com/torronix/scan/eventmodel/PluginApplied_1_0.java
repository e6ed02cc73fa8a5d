/*
 * Describes one plugin applied to a project, with no id: the project path, the plugin class,
 * optional inferred version and id, and the code source type. Unlike PluginApplicationStarted_1_0,
 * it names a project path instead of a general target and build path.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.plugin.PluginCodeSourceType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Both the Gradle and the plugin range have an upper bound here, which the id-based start and
 * finish records lack.
 */
@GradleVersion(sinceVersion = "2.0", untilVersion = "4.2")
@PluginVersion(sinceVersion = "1.0", untilVersion = "1.16")
public class PluginApplied_1_0 implements EventData {

    public final String projectPath;
    public final String pluginClassName;
    @Nullable
    public final String inferredVersion;
    @Nullable
    public final String inferredId;
    public final PluginCodeSourceType_1 codeSourceType;

    @JsonCreator
    public PluginApplied_1_0(String projectPath, String pluginClassName, @Nullable String inferredVersion, @Nullable String inferredId, PluginCodeSourceType_1 codeSourceType) {
        // Same null rules as the id-based start record: path, class name and code source type are
        // checked, the inferred values are not.
        this.projectPath = Preconditions.checkNotNull(projectPath);
        this.pluginClassName = Preconditions.checkNotNull(pluginClassName);
        this.inferredVersion = inferredVersion;
        this.inferredId = inferredId;
        this.codeSourceType = Preconditions.checkNotNull(codeSourceType);
    }

    @Override
    public String toString() {
        return "PluginApplied_1_0{" +
            "projectPath='" + projectPath + '\'' +
            ", pluginClassName='" + pluginClassName + '\'' +
            ", inferredVersion='" + inferredVersion + '\'' +
            ", inferredId='" + inferredId + '\'' +
            ", codeSourceType=" + codeSourceType +
            '}';
    }
}
