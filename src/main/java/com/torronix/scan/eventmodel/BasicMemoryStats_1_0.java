/*
 * Holds an immutable memory snapshot of three longs (free, total and max), which are set once
 * through the Jackson creator constructor and printed by toString.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

public class BasicMemoryStats_1_0 implements EventData {

    public final long free;
    public final long total;
    public final long max;

    @JsonCreator
    public BasicMemoryStats_1_0(long free, long total, long max) {
        this.free = free;
        this.total = total;
        this.max = max;
    }

    @Override
    public String toString() {
        return "BasicMemoryStats_1_0{" +
            "free=" + free +
            ", total=" + total +
            ", max=" + max +
            '}';
    }
}
