/*
 * Event data holding task and test ids marked HashId, failed and skipped flags and an optional
 * failure id. The JsonCreator constructor stores every value unchecked, and toString prints them
 * all.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

public class TestFinished_1_1 implements EventData {

    public final long task;
    public final long id;
    public final boolean failed;
    public final boolean skipped;
    /**
     * May be null, and no check links it to the failed flag, so any combination of the two can be
     * built.
     */
    @Nullable
    public final Long failureId;

    @JsonCreator
    public TestFinished_1_1(@HashId long task, @HashId long id, boolean failed, boolean skipped, @Nullable @HashId Long failureId) {
        this.task = task;
        this.id = id;
        this.failed = failed;
        this.skipped = skipped;
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        return "TestFinished_1_1{" +
            "task=" + task +
            ", id=" + id +
            ", failed=" + failed +
            ", skipped=" + skipped +
            ", failureId=" + failureId +
            '}';
    }
}
