/*
 * Encodes and decodes a test-started event with a six-bit header and writes only the fields it
 * flags, in bit order. Task and id go as fixed longs when non-zero, parent as a long when
 * non-null, and name (when non-empty) and className (when non-null) as cached strings. Bit 5
 * carries composite and adds no bytes. Reader defaults differ by field: 0 for task and id, null
 * for parent and className, and an empty string for name.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;
import com.torronix.scan.eventmodel.TestStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestStartedSerializer extends KryoSerializer {
    public TestStarted_1_0 readEvent(KryoInput kryoInput) {
        return decodeEvent(kryoInput, new ArrayList<>());
    }

    public static void writeEvent(TestStarted_1_0 event, KryoOutput kryoOutput, Map<String, Integer> stringsCache) {
        // Example: task=1, id=9, parent=null, name "t", className "C" and composite=false give
        // bits 0, 1, 3 and 4, so the header is 27.
        byte presentBitSet = PrimitiveWriter.writeHeader(HeaderFlags.combine(PrimitiveWriter.isNonZero(event.task), PrimitiveWriter.isNonZero(event.id), PrimitiveWriter.isNonNull(event.parent), PrimitiveWriter.isNonEmpty(event.name), PrimitiveWriter.isNonNull(event.className), event.composite), kryoOutput);
        if (HeaderFlags.isSet(presentBitSet, 0)) {
            PrimitiveWriter.writeLong(event.task, kryoOutput);
        }
        if (HeaderFlags.isSet(presentBitSet, 1)) {
            PrimitiveWriter.writeLong(event.id, kryoOutput);
        }
        if (HeaderFlags.isSet(presentBitSet, 2)) {
            PrimitiveWriter.writeLong(event.parent, kryoOutput);
        }
        if (HeaderFlags.isSet(presentBitSet, 3)) {
            // Name and className share the cache, so if they are equal and the cache started
            // empty, className is written as the back-reference 1 instead of its text.
            PrimitiveWriter.writeString(event.name, kryoOutput, stringsCache);
        }
        if (HeaderFlags.isSet(presentBitSet, 4)) {
            PrimitiveWriter.writeString(event.className, kryoOutput, stringsCache);
        }
    }

    public static TestStarted_1_0 decodeEvent(KryoInput kryoInput, List<String> stringCache) {
        byte presentBitSet = PrimitiveReader.readHeader(kryoInput);
        long task = HeaderFlags.isSet(presentBitSet, 0) ? PrimitiveReader.readLong(kryoInput) : 0;
        long id = HeaderFlags.isSet(presentBitSet, 1) ? PrimitiveReader.readLong(kryoInput) : 0;
        Long parent = HeaderFlags.isSet(presentBitSet, 2) ? PrimitiveReader.readLong(kryoInput) : null;
        String name = HeaderFlags.isSet(presentBitSet, 3) ? PrimitiveReader.readString(kryoInput, stringCache) : "";
        String className = HeaderFlags.isSet(presentBitSet, 4) ? PrimitiveReader.readString(kryoInput, stringCache) : null;
        return new TestStarted_1_0(task, id, parent, name, className, HeaderFlags.isSet(presentBitSet, 5));
    }

    @Override
    public void writeValue(Object value, KryoOutput output) {
        writeEvent((TestStarted_1_0) value, output, new HashMap<>());
    }

    @Override
    public Object readValue(KryoInput input) {
        return readEvent(input);
    }
}
