/*
 * Enum constants implementing this hold the registry entry that EventTypeRegistry.register sets,
 * and name the event data class that register looks up a serializer by.
 */
package com.torronix.scan.agent.serialization.scan.eventtype;

import com.torronix.scan.eventmodel.EventData;

public interface DescribedEventType<D> {

    EventTypeRegistry<D> getDescriptor();

    void setDescriptor(EventTypeRegistry<D> descriptor);

    Class<? extends EventData> getEventDataClass();
}
