/*
 * Extends the free, total and max figures of BasicMemoryStats_1_0 with a list of peak memory pool
 * snapshots and gcTime. The constructor hands the first three to the parent constructor. It stores
 * peakSnapshots through Preconditions.copyOf with no null check of its own, unlike the list in
 * AnnotationProcessorExecutionData_1_0, which calls checkNotNull first.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.memory.MemoryPoolSnapshot_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion("2.0")
@PluginVersion(sinceVersion = "1.8")
public class BasicMemoryStats_1_1 extends BasicMemoryStats_1_0 {
    public final List<? extends MemoryPoolSnapshot_1_0> peakSnapshots;
    public final long gcTime;

    @JsonCreator
    public BasicMemoryStats_1_1(long free, long total, long max, List<? extends MemoryPoolSnapshot_1_0> peakSnapshots, long gcTime) {
        super(free, total, max);
        this.peakSnapshots = Preconditions.copyOf(peakSnapshots);
        this.gcTime = gcTime;
    }

    /**
     * Prints this class's two fields before the three inherited ones.
     */
    @Override
    public String toString() {
        return "BasicMemoryStats_1_1{" +
                "peakSnapshots=" + peakSnapshots +
                ", gcTime=" + gcTime +
                ", free=" + free +
                ", total=" + total +
                ", max=" + max +
                '}';
    }
}
