/*
 * Extends the operation context with the operation's start details and its end time. The end time
 * is null until BuildOperations sets it when the operation finishes, which happens before the
 * finished handlers run.
 */
package com.torronix.scan.plugin.internal.operation.listener;

import com.torronix.scan.plugin.internal.event.time.Timestamp;

/**
 * The context of a build operation once it has finished.
 */
public final class OperationFinishContext extends OperationContext {

    private final Object details;
    /**
     * Null while the operation runs. It is set once, from the finish event.
     */
    private Timestamp endTime;

    OperationFinishContext(Object operationId, OperationContext parent, Timestamp startTime, Object details) {
        super(operationId, parent, startTime);
        this.details = details;
    }

    /**
     * Package-private. BuildOperations reads it to match progress events, which carry no details
     * of their own.
     */
    Object details() {
        return details;
    }

    void finish(Timestamp endTime) {
        this.endTime = endTime;
    }

    public Timestamp endTime() {
        return endTime;
    }
}
