package com.torronix.enterprise.version.known;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;

/**
 * Gradle versions that changed what the plugin can capture.
 */
public final class GradleVersions {

    /**
     * With isAtLeast, "5.1-rc-1" counts as below this, because qualifiers are compared.
     */
    public static final BuildAgentVersion COLLECTION_CALLBACKS = BuildAgentVersion.parse("5.1");

    private GradleVersions() {
    }
}
