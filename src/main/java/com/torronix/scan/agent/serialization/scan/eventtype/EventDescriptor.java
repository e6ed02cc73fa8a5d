/*
 * Pairs an event data class with the Kryo serializer for it. register builds one per event type
 * through this (Class, KryoSerializer) constructor, passing a null serializer when no listed
 * serializer reads that class.
 */
package com.torronix.scan.agent.serialization.scan.eventtype;

import com.torronix.scan.agent.serialization.scan.serializer.kryo.KryoSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;

public final class EventDescriptor {

    public final Class<? extends EventData> eventClass;
    @Nullable("when the plugin does not write this event type")
    public final KryoSerializer serializer;

    public EventDescriptor(Class<? extends EventData> eventClass, @Nullable KryoSerializer serializer) {
        this.eventClass = eventClass;
        this.serializer = serializer;
    }
}
