package com.torronix.scan.agent.serialization.scan.serializer;

import com.torronix.scan.agent.serialization.scan.eventtype.VersionedEventType;
import com.torronix.scan.agent.serialization.scan.serializer.kryo.KryoSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;

/**
 * The payload is a sequence of entries: the timestamp (var long), the ordinal of the event's
 * {@link VersionedEventType} (var int), then the event as written by that type's serializer.
 */
public final class EventPayload {

    private EventPayload() {
    }

    public static void write(KryoOutput out, long timestamp, EventData event) {
        VersionedEventType type = VersionedEventType.forEventClass(event.getClass());
        if (type == null) {
            throw new IllegalArgumentException("No event type for " + event.getClass().getName());
        }
        // The serializer is looked up before anything is written, so a missing one leaves the
        // output untouched.
        KryoSerializer serializer = serializer(type);
        // The true flag must match the one read uses, or the variable-length values decode
        // wrongly.
        out.writeVarLong(timestamp, true);
        // The ordinal is stored, so reordering or inserting VersionedEventType constants changes
        // how existing payloads read.
        out.writeVarInt(type.ordinal(), true);
        serializer.writeValue(event, out);
    }

    /**
     * Returns the next entry, or null at the end of the input.
     */
    @Nullable
    public static Entry read(KryoInput in) {
        if (in.end()) {
            return null;
        }
        long timestamp = in.readVarLong(true);
        // An ordinal beyond the known constants throws ArrayIndexOutOfBoundsException.
        VersionedEventType type = VersionedEventType.values()[in.readVarInt(true)];
        return new Entry(timestamp, (EventData) serializer(type).readValue(in));
    }

    private static KryoSerializer serializer(VersionedEventType type) {
        KryoSerializer serializer = type.getDescriptor().descriptor.serializer;
        if (serializer == null) {
            throw new IllegalArgumentException("No serializer for " + type);
        }
        return serializer;
    }

    public static final class Entry {

        public final long timestamp;
        public final EventData event;

        public Entry(long timestamp, EventData event) {
            this.timestamp = timestamp;
            this.event = event;
        }
    }
}
