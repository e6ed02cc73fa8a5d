/*
 * Checks that EventPayload writes each event with a timestamp to a KryoOutput and reads the
 * entries back in order from a KryoInput. Events are compared through toString, so the check
 * covers every field the event model prints. read gives null once the stream is used up, and write
 * refuses events whose class has no type or whose type has no serializer.
 */
package com.torronix.scan.agent.serialization.scan.serializer;

import com.torronix.scan.eventmodel.BuildAgent_1_0;
import com.torronix.scan.eventmodel.CollectionCallbackData_1_0;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.ExceptionData_1_1;
import com.torronix.scan.eventmodel.LifecycleListenerExecutionStarted_1_0;
import com.torronix.scan.eventmodel.TaskFinished_1_0;
import com.torronix.scan.eventmodel.TestStarted_1_0;
import com.torronix.scan.eventmodel.collectioncallback.CollectionCallbackExecutionAggregate_1_0;
import com.torronix.scan.eventmodel.exception.ExceptionTree_1_0;
import com.torronix.scan.eventmodel.collectioncallback.CollectionCallbackParticipantRefType_1;
import com.torronix.scan.eventmodel.collectioncallback.CollectionCallbackParticipantRef_1_0;
import com.torronix.scan.eventmodel.listener.UserCodeApplicationRefType_1;
import com.torronix.scan.eventmodel.listener.UserCodeApplicationRef_1_0;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class EventPayloadTest {

    @Test
    void entriesRoundTripInOrder() {
        // The events include negative ids, null and empty fields, empty lists, repeated strings in
        // one list and nested types, so the serializers must keep null apart from empty and must
        // not merge duplicates.
        List<EventData> events = Arrays.asList(
            new TestStarted_1_0(-5, 6, null, "test", "a.BTest", true),
            new LifecycleListenerExecutionStarted_1_0(3, new UserCodeApplicationRef_1_0(-1, UserCodeApplicationRefType_1.PLUGIN), "afterEvaluate"),
            new CollectionCallbackData_1_0(
                Arrays.asList(new CollectionCallbackParticipantRef_1_0(-8, CollectionCallbackParticipantRefType_1.SCRIPT),
                    new CollectionCallbackParticipantRef_1_0(0, CollectionCallbackParticipantRefType_1.COLLECTION_CALLBACK)),
                Arrays.asList(new CollectionCallbackExecutionAggregate_1_0(0, 1, 12), new CollectionCallbackExecutionAggregate_1_0(null, 0, 3))),
            new BuildAgent_1_0("me", null, "host", Arrays.asList("10.0.0.1", "10.0.0.1")),
            new BuildAgent_1_0(null, null, null, Collections.<String>emptyList()),
            new ExceptionData_1_1(4, new ExceptionTree_1_0("a.E", null, Arrays.asList("f", "f"), Collections.<ExceptionTree_1_0>emptyList())));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        KryoOutput out = new KryoOutput(bytes);
        for (int i = 0; i < events.size(); i++) {
            // Each timestamp is 1000 plus the event's index, so the read side can check that every
            // entry keeps both its timestamp and its position.
            EventPayload.write(out, 1000L + i, events.get(i));
        }
        // Flushed before the bytes are taken, since the output may still hold buffered data.
        out.flush();

        KryoInput in = new KryoInput(new ByteArrayInputStream(bytes.toByteArray()));
        for (int i = 0; i < events.size(); i++) {
            EventPayload.Entry entry = EventPayload.read(in);
            assertEquals(1000L + i, entry.timestamp);
            assertEquals(events.get(i).toString(), entry.event.toString());
        }
        // After the last entry, read returns null rather than throwing, which marks a clean end of
        // the stream.
        assertNull(EventPayload.read(in));
    }

    @Test
    void rejectsEventsWithoutTypeOrSerializer() {
        KryoOutput out = new KryoOutput(new ByteArrayOutputStream());
        // TaskFinished_1_0 has a type but no serializer, while the anonymous EventData class has
        // no type; both must throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> EventPayload.write(out, 1, new TaskFinished_1_0()));
        assertThrows(IllegalArgumentException.class, () -> EventPayload.write(out, 1, new EventData() {
        }));
    }
}
