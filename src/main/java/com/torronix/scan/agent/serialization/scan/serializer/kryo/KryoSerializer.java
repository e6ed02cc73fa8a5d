package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;

/**
 * Writes and reads one event type. Each subclass also has a typed {@code readEvent(KryoInput)},
 * whose return type names the event class it handles.
 */
public abstract class KryoSerializer {

    /**
     * Implementations cast value to their event type, so another type fails with
     * ClassCastException.
     */
    public abstract void writeValue(Object value, KryoOutput output);

    public abstract Object readValue(KryoInput input);
}
