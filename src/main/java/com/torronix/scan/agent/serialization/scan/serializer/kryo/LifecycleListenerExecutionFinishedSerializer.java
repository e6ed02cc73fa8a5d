/*
 * Encodes and decodes a listener-finished event as a single fixed eight-byte id with no header;
 * the string cache parameters go unused here.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;
import com.torronix.scan.eventmodel.LifecycleListenerExecutionFinished_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifecycleListenerExecutionFinishedSerializer extends KryoSerializer {
    public LifecycleListenerExecutionFinished_1_0 readEvent(KryoInput kryoInput) {
        return decodeEvent(kryoInput, new ArrayList<>());
    }

    public static void writeEvent(LifecycleListenerExecutionFinished_1_0 event, KryoOutput kryoOutput, Map<String, Integer> stringsCache) {
        PrimitiveWriter.writeLong(event.id, kryoOutput);
    }

    public static LifecycleListenerExecutionFinished_1_0 decodeEvent(KryoInput kryoInput, List<String> stringCache) {
        return new LifecycleListenerExecutionFinished_1_0(PrimitiveReader.readLong(kryoInput));
    }

    @Override
    public void writeValue(Object value, KryoOutput output) {
        // writeValue casts its argument, so passing any other event type fails with a
        // ClassCastException before anything is written.
        writeEvent((LifecycleListenerExecutionFinished_1_0) value, output, new HashMap<>());
    }

    @Override
    public Object readValue(KryoInput input) {
        // Returns the typed readEvent result as Object for callers that hold only a
        // KryoSerializer.
        return readEvent(input);
    }
}
