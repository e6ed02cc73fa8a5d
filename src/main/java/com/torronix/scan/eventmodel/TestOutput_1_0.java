/*
 * Event data holding task and test ids marked HashId, a message text and a stdErr flag. The
 * JsonCreator constructor checks only the message for null, and toString quotes it.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

public class TestOutput_1_0 implements EventData {

    public final long task;
    public final long test;
    public final String message;
    public final boolean stdErr;

    @JsonCreator
    public TestOutput_1_0(@HashId long task, @HashId long test, String message, boolean stdErr) {
        this.task = task;
        this.test = test;
        // An empty message passes this check; only null is rejected, with NullPointerException.
        this.message = Preconditions.checkNotNull(message);
        this.stdErr = stdErr;
    }

    @Override
    public String toString() {
        return "TestOutput_1_0{" +
            "task=" + task +
            ", test=" + test +
            ", message='" + message + '\'' +
            ", stdErr=" + stdErr +
            '}';
    }
}
