package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.plugin.internal.event.time.Timestamp;

/**
 * Total duration of the callbacks of one owner that ran during one participant.
 */
public final class CallbackExecutionAggregate {

    final CallbackParticipant during;
    final CallbackParticipant owner;
    /**
     * Sum of finish minus start in Timestamp.value() units. It changes only under this aggregate's
     * monitor.
     */
    long duration;

    CallbackExecutionAggregate(CallbackParticipant during, CallbackParticipant owner) {
        this.during = during;
        this.owner = owner;
    }

    Execution start(Timestamp startedAt) {
        return new Execution(startedAt);
    }

    /**
     * One run of a callback; its time is added to the aggregate when it finishes.
     */
    public final class Execution {

        private final Timestamp startedAt;

        private Execution(Timestamp startedAt) {
            this.startedAt = startedAt;
        }

        /**
         * The participant that stands for this collection callback, for the callbacks run inside it.
         */
        CallbackParticipant callbackRef() {
            return owner.callbackRef;
        }

        void finish(Timestamp finishedAt) {
            // Several executions share one aggregate. The lock keeps concurrent additions from
            // being lost.
            synchronized (CallbackExecutionAggregate.this) {
                duration += finishedAt.value() - startedAt.value();
                // The flags are only ever set here, never cleared, so once the total exceeds zero
                // both participants stay included.
                if (duration > 0) {
                    // only participants of aggregates that took time are serialized
                    during.included = true;
                    owner.included = true;
                }
            }
        }
    }
}
