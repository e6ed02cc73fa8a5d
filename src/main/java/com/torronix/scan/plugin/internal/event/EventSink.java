/*
 * Collects build events in memory as timestamped entries in write order. Writers may call from any
 * thread because writes and reads synchronize on the sink. Readers get a snapshot copy.
 */
package com.torronix.scan.plugin.internal.event;

import com.torronix.scan.agent.serialization.scan.serializer.EventPayload;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.event.time.Timestamp;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the recorded events in the order they were written, each with its timestamp.
 */
public final class EventSink {

    private final List<EventPayload.Entry> events = new ArrayList<>();

    /**
     * Unwraps the Timestamp to epoch milliseconds and delegates to the synchronized overload.
     */
    public void write(Timestamp timestamp, EventData event) {
        write(timestamp.value(), event);
    }

    public synchronized void write(long timestamp, EventData event) {
        events.add(new EventPayload.Entry(timestamp, event));
    }

    public synchronized List<EventPayload.Entry> events() {
        // A copy, so callers can iterate it while other threads keep writing, and later writes do
        // not show up in it.
        return new ArrayList<>(events);
    }
}
