/*
 * Records the start of a plugin being applied to some target: the kind of target, its path if any,
 * the build path, the plugin class, optional inferred version and id, and how the plugin code was
 * sourced, plus an id. Jackson creates it through the annotated constructor, which sends the
 * required fields through checkNotNull and stores the three @Nullable ones as given.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.plugin.PluginCodeSourceType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(sinceVersion = "4.0")
@PluginVersion(sinceVersion = "1.9")
public class PluginApplicationStarted_1_0 implements EventData {

    public final long id;
    public final String targetType;
    /**
     * Null for non-project targets, so readers must handle a missing path even when targetType and
     * buildPath are present.
     */
    @Nullable(description = "when the target is not a project")
    public final String targetPath;
    public final String buildPath;
    public final String pluginClassName;
    /**
     * inferredVersion and inferredId are optional; when absent, toString prints them as 'null'
     * inside quotes, e.g. inferredId='null'.
     */
    @Nullable
    public final String inferredVersion;
    @Nullable
    public final String inferredId;
    public final PluginCodeSourceType_1 codeSourceType;

    @JsonCreator
    public PluginApplicationStarted_1_0(@HashId long id, String targetType, @Nullable String targetPath, String buildPath, String pluginClassName, @Nullable String inferredVersion, @Nullable String inferredId, PluginCodeSourceType_1 codeSourceType) {
        this.id = id;
        // Required fields pass through checkNotNull while targetPath, inferredVersion and
        // inferredId are assigned directly; keep that split when adding fields.
        this.targetType = Preconditions.checkNotNull(targetType);
        this.targetPath = targetPath;
        this.buildPath = Preconditions.checkNotNull(buildPath);
        this.pluginClassName = Preconditions.checkNotNull(pluginClassName);
        this.inferredVersion = inferredVersion;
        this.inferredId = inferredId;
        this.codeSourceType = Preconditions.checkNotNull(codeSourceType);
    }

    @Override
    public String toString() {
        return "PluginApplicationStarted_1_0{" +
            "id=" + id +
            ", targetType='" + targetType + '\'' +
            ", targetPath='" + targetPath + '\'' +
            ", buildPath='" + buildPath + '\'' +
            ", pluginClassName='" + pluginClassName + '\'' +
            ", inferredVersion='" + inferredVersion + '\'' +
            ", inferredId='" + inferredId + '\'' +
            ", codeSourceType=" + codeSourceType +
            '}';
    }
}
