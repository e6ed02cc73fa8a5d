/*
 * Checks that CollectionCallbackTracker turns nested callback executions into one participant list
 * and a set of time aggregates. Each recordExecution takes the participant running at the time,
 * the callback's owner and a start time, and returns an execution that is finished later.
 * buildData gives null when nothing was recorded and keeps only the participants of callbacks that
 * took time. It also merges executions with the same participant and owner into a single
 * aggregate.
 */
package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.eventmodel.CollectionCallbackData_1_0;
import com.torronix.scan.eventmodel.listener.UserCodeApplicationRefType_1;
import com.torronix.scan.eventmodel.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.event.time.Timestamp;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class CollectionCallbackTrackerTest {

    /**
     * The owner's participant is built from the same application ref, so its id and type match in
     * the participant list.
     */
    private static UserCodeOwner owner(long id, UserCodeApplicationRefType_1 type) {
        UserCodeApplicationRef_1_0 ref = new UserCodeApplicationRef_1_0(id, type);
        return new UserCodeOwner(ref, CallbackParticipant.fromApplicationRef(ref));
    }

    private static Timestamp at(long millis) {
        return Timestamp.ofMillis(millis);
    }

    @Test
    void buildsNoDataWithoutCallbacks() {
        assertNull(new CollectionCallbackTracker().buildData());
    }

    @Test
    void keepsOnlyTheParticipantsOfCallbacksThatTookTime() {
        CollectionCallbackTracker tracker = new CollectionCallbackTracker();
        UserCodeOwner script = owner(1, UserCodeApplicationRefType_1.SCRIPT);
        UserCodeOwner plugin = owner(2, UserCodeApplicationRefType_1.PLUGIN);
        UserCodeOwner idle = owner(3, UserCodeApplicationRefType_1.PLUGIN);

        // a callback of the plugin runs while the script is applied, and a callback of the script inside it
        CallbackExecutionAggregate.Execution pluginCallback = tracker.recordExecution(script.participant, plugin, at(0));
        // The nested callback runs inside the plugin's callback, whose ref shows up as a
        // participant of type COLLECTION_CALLBACK with id 1.
        tracker.recordExecution(pluginCallback.callbackRef(), script, at(1)).finish(at(3));
        pluginCallback.finish(at(5));
        // The idle plugin's callback starts and ends at 6 and takes no time, so neither it nor its
        // owner appears in the data.
        tracker.recordExecution(script.participant, idle, at(6)).finish(at(6));
        tracker.recordExecution(script.participant, plugin, at(7)).finish(at(8));

        CollectionCallbackData_1_0 data = tracker.buildData();
        assertEquals("[CollectionCallbackParticipantRef_1_0{id=1, type=SCRIPT}, CollectionCallbackParticipantRef_1_0{id=2, type=PLUGIN}, "
            + "CollectionCallbackParticipantRef_1_0{id=1, type=COLLECTION_CALLBACK}]", data.participants.toString());
        // Aggregates index into the participant list: the plugin's runs during the script, 0 to 5
        // and 7 to 8, add up to 6, and the outer run counts its full 5 without taking out the
        // nested 1 to 3, which gives the separate duration of 2.
        assertEquals("[CollectionCallbackExecutionAggregate_1_0{during=0, owner=1, duration=6}, "
            + "CollectionCallbackExecutionAggregate_1_0{during=2, owner=0, duration=2}]", data.aggregates.toString());
    }
}
