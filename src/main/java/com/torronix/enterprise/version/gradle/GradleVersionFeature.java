package com.torronix.enterprise.version.gradle;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;

/**
 * Features of Gradle and the version that introduced them.
 */
public enum GradleVersionFeature {
    BUILD_SCAN_PLUGIN_1_16("2.0"),
    BUILD_SCAN_PLUGIN("5.0"),
    GRADLE_ENTERPRISE_PLUGIN("6.0"),
    MULTI_APPLICATION("7.0");

    public final BuildAgentVersion since;

    GradleVersionFeature(String since) {
        // Parsed when the enum loads, so a malformed version here would fail enum initialization.
        this.since = BuildAgentVersion.parse(since);
    }
}
