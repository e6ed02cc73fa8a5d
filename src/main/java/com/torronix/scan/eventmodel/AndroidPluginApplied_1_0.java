/*
 * Immutable event recording that an Android plugin was applied to a project, holding the project
 * path, plugin version and plugin type. All three are required: the constructor passes each
 * through Preconditions.checkNotNull before storing it.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.android.AndroidPluginType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion("2.0")
@PluginVersion(sinceVersion = "1.0")
public class AndroidPluginApplied_1_0 implements EventData {

    public final String projectPath;
    public final String pluginVersion;
    public final AndroidPluginType_1 pluginType;

    /**
     * As the JSON creator, this constructor is also the path for deserialization, so JSON input
     * with a missing value fails the same null checks.
     */
    @JsonCreator
    public AndroidPluginApplied_1_0(String projectPath, String pluginVersion,
                                    AndroidPluginType_1 pluginType) {
        this.projectPath = Preconditions.checkNotNull(projectPath);
        this.pluginVersion = Preconditions.checkNotNull(pluginVersion);
        this.pluginType = Preconditions.checkNotNull(pluginType);
    }


    @Override
    public String toString() {
        return "AndroidPluginApplied_1_0{" +
                "projectPath='" + projectPath + '\'' +
                ", pluginVersion='" + pluginVersion + '\'' +
                ", pluginType=" + pluginType +
                '}';
    }
}
