/*
 * Checks the lookup from an event class to its VersionedEventType, and what each type's descriptor
 * holds: the event class and, for some types only, a serializer.
 */
package com.torronix.scan.agent.serialization.scan.eventtype;

import com.torronix.scan.eventmodel.BuildCacheUnpackFinished_1_0;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.TaskFinished_1_0;
import com.torronix.scan.eventmodel.TestStarted_1_0;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

class VersionedEventTypeTest {

    static class UnknownEvent implements EventData {
    }

    @Test
    void findsTheTypeOfAKnownClassOnly() {
        assertEquals(VersionedEventType.TEST_STARTED_1_0, VersionedEventType.forEventClass(TestStarted_1_0.class));
        // A class that implements EventData but is unknown to the lookup gives null, not an
        // exception, and so does a null class.
        assertNull(VersionedEventType.forEventClass(UnknownEvent.class));
        assertNull(VersionedEventType.forEventClass(null));
    }

    @Test
    void descriptorsHoldTheSerializerWhereOneExists() {
        EventDescriptor unpack = VersionedEventType.BUILD_CACHE_UNPACK_FINISHED_1_0.getDescriptor().descriptor;
        assertEquals(BuildCacheUnpackFinished_1_0.class, unpack.eventClass);
        assertNotNull(unpack.serializer);
        // TaskFinished_1_0 has a type but no serializer, which EventPayloadTest relies on when it
        // checks that writing is rejected.
        assertNull(VersionedEventType.forEventClass(TaskFinished_1_0.class).getDescriptor().descriptor.serializer);
    }
}
