/*
 * Per-operation store of values keyed by class, linked to the parent operation's context. Handlers
 * store values when an operation starts, and find walks from this context up through its
 * ancestors. A value stored on a parent is therefore visible to every descendant unless a nearer
 * context shadows it. The concurrent map allows handlers on different threads to read and write.
 */
package com.torronix.scan.plugin.internal.operation.listener;

import com.torronix.scan.plugin.internal.event.time.Timestamp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values that listeners keep for one running build operation, keyed by their class. A lookup that
 * misses here goes on to the parent operation.
 */
public class OperationContext {

    private final Object operationId;
    private final OperationContext parent;
    private final Timestamp startTime;
    /**
     * Backed by a ConcurrentHashMap, so storing a null value throws NullPointerException.
     */
    private final Map<Class<?>, Object> values = new ConcurrentHashMap<>();

    OperationContext(Object operationId, OperationContext parent, Timestamp startTime) {
        this.operationId = operationId;
        this.parent = parent;
        this.startTime = startTime;
    }

    public <T> T add(T value) {
        // Keyed by the value's runtime class: a subclass instance is found only by its own class,
        // not by a supertype. A later add of the same class replaces the earlier value.
        values.put(value.getClass(), value);
        return value;
    }

    /**
     * Stores under an explicit type, so a value can be looked up by an interface or supertype
     * instead of its runtime class.
     */
    public <T> void put(Class<T> type, T value) {
        values.put(type, value);
    }

    public <T> T find(Class<T> type) {
        // The nearest context wins: a value in this operation shadows the same type in any
        // ancestor. Returns null if no context up to the root has one.
        for (OperationContext ctx = this; ctx != null; ctx = ctx.parent) {
            Object value = ctx.values.get(type);
            if (value != null) {
                return type.cast(value);
            }
        }
        return null;
    }

    /**
     * Like find, but an absent value throws an IllegalStateException that names the operation id.
     */
    public <T> T require(Class<T> type) {
        T value = find(type);
        if (value == null) {
            throw new IllegalStateException("No " + type.getName() + " in the context of operation " + operationId);
        }
        return value;
    }

    public Timestamp startTime() {
        return startTime;
    }

    public Object operationId() {
        return operationId;
    }
}
