/*
 * Encodes and decodes a test-output event with a four-bit header. Task and test are written only
 * when non-zero, message only when non-null and non-empty, and the stdErr boolean lives only in
 * bit 3. The reader fills absent numbers with 0 and an absent message with an empty string, so a
 * null message is read back as empty.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;
import com.torronix.scan.eventmodel.TestOutput_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestOutputSerializer extends KryoSerializer {
    public TestOutput_1_0 readEvent(KryoInput kryoInput) {
        return decodeEvent(kryoInput, new ArrayList<>());
    }

    public static void writeEvent(TestOutput_1_0 event, KryoOutput kryoOutput, Map<String, Integer> stringsCache) {
        // Example: task=2, test=0, message "x" and stdErr true give bits 0, 2 and 3, so the header
        // is 13.
        byte presentBitSet = PrimitiveWriter.writeHeader(HeaderFlags.combine(PrimitiveWriter.isNonZero(event.task), PrimitiveWriter.isNonZero(event.test), PrimitiveWriter.isNonEmpty(event.message), event.stdErr), kryoOutput);
        if (HeaderFlags.isSet(presentBitSet, 0)) {
            PrimitiveWriter.writeLong(event.task, kryoOutput);
        }
        if (HeaderFlags.isSet(presentBitSet, 1)) {
            PrimitiveWriter.writeLong(event.test, kryoOutput);
        }
        if (HeaderFlags.isSet(presentBitSet, 2)) {
            PrimitiveWriter.writeString(event.message, kryoOutput, stringsCache);
        }
    }

    public static TestOutput_1_0 decodeEvent(KryoInput kryoInput, List<String> stringCache) {
        byte presentBitSet = PrimitiveReader.readHeader(kryoInput);
        // Fields are read in bit order 0, 1, 2, the same order the writer emitted them.
        long task = HeaderFlags.isSet(presentBitSet, 0) ? PrimitiveReader.readLong(kryoInput) : 0;
        long test = HeaderFlags.isSet(presentBitSet, 1) ? PrimitiveReader.readLong(kryoInput) : 0;
        String message = HeaderFlags.isSet(presentBitSet, 2) ? PrimitiveReader.readString(kryoInput, stringCache) : "";
        return new TestOutput_1_0(task, test, message, HeaderFlags.isSet(presentBitSet, 3));
    }

    @Override
    public void writeValue(Object value, KryoOutput output) {
        writeEvent((TestOutput_1_0) value, output, new HashMap<>());
    }

    @Override
    public Object readValue(KryoInput input) {
        return readEvent(input);
    }
}
