/*
 * Connects collection-callback build operations to the tracker. Each start passes the operation
 * context and the application id to startCallbackExecution, and each finish passes only that
 * context to finishCallbackExecution. Nothing is written to an event sink here.
 */
package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.plugin.internal.operation.listener.BuildOperations;

import org.gradle.api.internal.ExecuteDomainObjectCollectionCallbackBuildOperationType;

/**
 * Records the executions of domain object collection callbacks against their owners.
 */
final class CollectionCallbackListener {

    static void register(BuildOperations buildOperations, UserCodeEventTracker userCodeEventTracker) {
        buildOperations.forType(ExecuteDomainObjectCollectionCallbackBuildOperationType.class)
            .onStarted((ctx, details) -> userCodeEventTracker.startCallbackExecution(ctx, details.getApplicationId()))
            .onFinished((ctx, details, result) -> userCodeEventTracker.finishCallbackExecution(ctx));
    }

    private CollectionCallbackListener() {
    }
}
