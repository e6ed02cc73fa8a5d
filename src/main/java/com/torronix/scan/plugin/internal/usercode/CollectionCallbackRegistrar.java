package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.plugin.internal.operation.listener.BuildOperations;

/**
 * Registers the collection callback listener only on Gradle versions that support collection
 * callbacks.
 */
public final class CollectionCallbackRegistrar {

    public static void register(BuildOperations buildOperations, UserCodeEventTracker userCodeContext,
        com.torronix.enterprise.version.buildagent.BuildAgentVersion gradleVersion) {
        if (gradleVersion.isAtLeast(com.torronix.enterprise.version.known.GradleVersions.COLLECTION_CALLBACKS)) {
            CollectionCallbackListener.register(buildOperations, userCodeContext);
        }
    }

    private CollectionCallbackRegistrar() {
    }

}
