/*
 * Immutable wrapper around epoch milliseconds, created either from the wall clock or from a given
 * value.
 */
package com.torronix.scan.plugin.internal.event.time;

/**
 * A point in time as milliseconds since the epoch.
 */
public final class Timestamp {

    private final long epochMillis;

    private Timestamp(long epochMillis) {
        this.epochMillis = epochMillis;
    }

    public static Timestamp ofMillis(long epochMillis) {
        // Any long is accepted unchecked, negative values included.
        return new Timestamp(epochMillis);
    }

    public static Timestamp now() {
        // Uses the system wall clock, which can move backwards if the clock is adjusted.
        return new Timestamp(System.currentTimeMillis());
    }

    public long value() {
        return epochMillis;
    }

    @Override
    public String toString() {
        return "Timestamp{" + epochMillis + '}';
    }
}
