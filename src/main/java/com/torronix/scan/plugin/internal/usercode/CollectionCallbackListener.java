package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.plugin.internal.operation.listener.BuildOperations;

import org.gradle.api.internal.ExecuteDomainObjectCollectionCallbackBuildOperationType;

/**
 * Records the executions of domain object collection callbacks against their owners.
 */
final class CollectionCallbackListener {

    static void register(BuildOperations buildOperations, UserCodeEventTracker userCodeContext) {
        buildOperations.forType(ExecuteDomainObjectCollectionCallbackBuildOperationType.class)
            .onStarted((ctx, details) -> userCodeContext.startCallbackExecution(ctx, details.getApplicationId()))
            .onFinished((ctx, details, result) -> userCodeContext.finishCallbackExecution(ctx));
    }

    private CollectionCallbackListener() {
    }
}
