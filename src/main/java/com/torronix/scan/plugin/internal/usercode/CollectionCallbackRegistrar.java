/*
 * Registers collection callback capture only when the Gradle version is at least the collection
 * callbacks version; on older versions nothing is registered.
 */
package com.torronix.scan.plugin.internal.usercode;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.known.GradleVersions;
import com.torronix.scan.plugin.internal.operation.listener.BuildOperations;

public final class CollectionCallbackRegistrar {

    public static void register(BuildOperations buildOperations, UserCodeEventTracker userCodeEventTracker,
        BuildAgentVersion gradleVersion) {
        if (gradleVersion.isAtLeast(GradleVersions.COLLECTION_CALLBACKS)) {
            CollectionCallbackListener.register(buildOperations, userCodeEventTracker);
        }
    }

    private CollectionCallbackRegistrar() {
    }

}
