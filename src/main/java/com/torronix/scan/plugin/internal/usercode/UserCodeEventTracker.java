/*
 * Records which user code owns the work done in build operations. registerOwner must be called for
 * an application id before any callback or listener execution for that id, since later lookups
 * throw when no owner is found. Each owner lookup also adds a usage owner reference to the current
 * operation context. Callback executions are timed through the shared CollectionCallbackTracker
 * and finished through the Execution stored in the context. Listener executions acquire an id at
 * start and release it at finish.
 */
package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.eventmodel.LifecycleListenerExecutionFinished_1_0;
import com.torronix.scan.eventmodel.LifecycleListenerExecutionStarted_1_0;
import com.torronix.scan.eventmodel.deprecation.DeprecatedUsageOwnerRefType_1;
import com.torronix.scan.eventmodel.deprecation.DeprecatedUsageOwnerRef_1_0;
import com.torronix.scan.eventmodel.listener.UserCodeApplicationRefType_1;
import com.torronix.scan.eventmodel.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.usercode.LifecycleListenerExecutionId.LifecycleListenerExecutionKey;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStores;
import com.torronix.scan.plugin.internal.operation.listener.OperationContext;
import com.torronix.scan.plugin.internal.operation.listener.OperationFinishContext;

import java.util.HashMap;
import java.util.Map;

public final class UserCodeEventTracker {

    private final CollectionCallbackTracker collectionCallbackTracker;
    /**
     * Registering the same application id again replaces the earlier owner.
     */
    private final Map<Long, UserCodeOwner> ownersByApplicationId;
    private final IdStore<LifecycleListenerExecutionKey> listenerExecutionIds;

    public UserCodeEventTracker(CollectionCallbackTracker collectionCallbackTracker) {
        this.ownersByApplicationId = new HashMap<>();
        this.listenerExecutionIds = IdStores.forKeys();
        this.collectionCallbackTracker = collectionCallbackTracker;
    }

    public void registerOwner(OperationContext ctx, long applicationId, UserCodeApplicationRef_1_0 ref) {
        CallbackParticipant participant = CallbackParticipant.fromApplicationRef(ref);
        ownersByApplicationId.put(applicationId, new UserCodeOwner(ref, participant));

        // Associate callback under this operation for parenting by current user code unit too.
        ctx.add(participant);

        // Associate this user code unit with current build operation.
        recordOwnerUsage(ctx, ref);
    }

    /**
     * The participant comes from the context, put there by registerOwner or startListenerExecution
     * on this operation or one it reads from.
     */
    void startCallbackExecution(OperationContext ctx, long ownerCodeUnitApplicationId) {
        UserCodeOwner ownerCodeUnitApplication = getOwner(ctx, ownerCodeUnitApplicationId);
        CallbackParticipant participant = ctx.find(CallbackParticipant.class);

        // Defensive check.
        if (participant != null) {
            CallbackExecutionAggregate.Execution callbackExecution = collectionCallbackTracker.recordExecution(participant, ownerCodeUnitApplication, ctx.startTime());
            // The execution is stored under its class so the finishing callback can look it up
            // from the finish context.
            ctx.put(CallbackExecutionAggregate.Execution.class, callbackExecution);

            // Associate this CollectionCallback with current build operation.
            ctx.add(callbackExecution.callbackRef());
        }
    }

    void finishCallbackExecution(OperationFinishContext ctx) {
        CallbackExecutionAggregate.Execution execution = ctx.find(CallbackExecutionAggregate.Execution.class);
        if (execution != null) {
            execution.finish(ctx.endTime());
        }
    }

    /**
     * The key includes the operation id, so the same listener at the same registration point gets
     * a separate key in each build operation.
     */
    LifecycleListenerExecutionStarted_1_0 startListenerExecution(OperationContext ctx, long ownerCodeUnitApplicationId, String registrationPoint) {
        UserCodeOwner ownerCodeUnitApplication = getOwner(ctx, ownerCodeUnitApplicationId);

        LifecycleListenerExecutionKey listenerExecutionKey = new LifecycleListenerExecutionKey(ownerCodeUnitApplication.ref, registrationPoint, ctx.operationId());
        LifecycleListenerExecutionId listenerExecutionIdRef = new LifecycleListenerExecutionId(listenerExecutionIds, listenerExecutionKey);
        // The reference is added to the context before its id is acquired, so
        // finishListenerExecution can require it and release the same id.
        long eventId = ctx.add(listenerExecutionIdRef).acquireId();

        // Associate callback under this operation for parenting by current user code unit.
        ctx.add(CallbackParticipant.fromListenerExecution(listenerExecutionIdRef));

        return new LifecycleListenerExecutionStarted_1_0(eventId, ownerCodeUnitApplication.ref, registrationPoint);
    }

    LifecycleListenerExecutionFinished_1_0 finishListenerExecution(OperationFinishContext ctx) {
        // Releasing returns the id that was acquired at start, so the finished event pairs with
        // the started one.
        long id = ctx.require(LifecycleListenerExecutionId.class).releaseId();
        return new LifecycleListenerExecutionFinished_1_0(id);
    }

    /**
     * Looks up the owner for the given application id and records its usage on the operation context.
     */
    private UserCodeOwner getOwner(OperationContext ctx, long applicationId) {
        // For example, an id never passed to registerOwner throws an IllegalStateException naming
        // that id.
        UserCodeOwner owner = ownersByApplicationId.get(applicationId);
        if (owner == null) {
            throw new IllegalStateException(String.format("No codeUnitAppication for application ID '%d'.", applicationId));
        }

        // Every successful lookup also records the owner on the current operation, not just the
        // registration.
        recordOwnerUsage(ctx, owner.ref);
        return owner;
    }

    private void recordOwnerUsage(OperationContext ctx, UserCodeApplicationRef_1_0 ref) {
        ctx.add(toUsageOwnerRef(ref));
    }

    private static DeprecatedUsageOwnerRef_1_0 toUsageOwnerRef(UserCodeApplicationRef_1_0 userCodeRef) {
        // The numeric application id is written as a decimal string; for example, 42 becomes "42".
        return new DeprecatedUsageOwnerRef_1_0(toUsageOwnerRefType(userCodeRef.type), Long.toString(userCodeRef.id));
    }

    private static DeprecatedUsageOwnerRefType_1 toUsageOwnerRefType(UserCodeApplicationRefType_1 type) {
        switch (type) {
            case SCRIPT:
                return DeprecatedUsageOwnerRefType_1.SCRIPT;
            case PLUGIN:
                return DeprecatedUsageOwnerRefType_1.PLUGIN;
            default:
                // Only script and plugin types map to a usage owner type; any other type throws.
                throw new IllegalArgumentException(String.format("Unhandled '%s'", type));
        }
    }

}
