/*
 * Subscribes to three kinds of build operations. Plugin and script applications are registered
 * with the tracker when they start, under their application id and tagged PLUGIN or SCRIPT.
 * Listener executions produce events at their start and end times: the tracker builds the start
 * event from the application id and registration point, and the finish event from the context
 * alone.
 */
package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.eventmodel.listener.UserCodeApplicationRefType_1;
import com.torronix.scan.eventmodel.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.operation.listener.BuildOperations;

import org.gradle.api.internal.plugins.ApplyPluginBuildOperationType;
import org.gradle.configuration.ApplyScriptPluginBuildOperationType;
import org.gradle.configuration.internal.ExecuteListenerBuildOperationType;

/**
 * Registers plugin and script applications as user code owners and writes the lifecycle listener
 * executions of those owners.
 */
public final class UserCodeListener {

    public static void register(EventSink eventSink, BuildOperations buildOperations, UserCodeEventTracker userCodeEventTracker) {
        // The application id is passed twice, as the key for the tracker and inside the reference
        // that describes the owner.
        buildOperations.forType(ApplyPluginBuildOperationType.class)
            .onStarted((ctx, details) -> userCodeEventTracker.registerOwner(ctx, details.getApplicationId(),
                new UserCodeApplicationRef_1_0(details.getApplicationId(), UserCodeApplicationRefType_1.PLUGIN)));
        buildOperations.forType(ApplyScriptPluginBuildOperationType.class)
            .onStarted((ctx, details) -> userCodeEventTracker.registerOwner(ctx, details.getApplicationId(),
                new UserCodeApplicationRef_1_0(details.getApplicationId(), UserCodeApplicationRefType_1.SCRIPT)));
        // Each listener execution yields two events, written at the operation's start and end
        // times, and whatever the tracker returns is handed to the sink unchanged.
        buildOperations.forType(ExecuteListenerBuildOperationType.class)
            .onStarted((ctx, details) -> eventSink.write(ctx.startTime(),
                userCodeEventTracker.startListenerExecution(ctx, details.getApplicationId(), details.getRegistrationPoint())))
            .onFinished((ctx, details, result) -> eventSink.write(ctx.endTime(), userCodeEventTracker.finishListenerExecution(ctx)));
    }

    private UserCodeListener() {
    }
}
