/*
 * Encodes and decodes a test-finished event around a five-bit header. Bits 0 and 1 flag a non-zero
 * task and id, bits 2 and 3 carry failed and skipped directly, and bit 4 flags a non-null
 * failureId. Only the flagged numeric fields follow, each as a fixed eight-byte long, in bit
 * order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;
import com.torronix.scan.eventmodel.TestFinished_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestFinishedSerializer extends KryoSerializer {
    public TestFinished_1_1 readEvent(KryoInput kryoInput) {
        return decodeEvent(kryoInput, new ArrayList<>());
    }

    public static void writeEvent(TestFinished_1_1 event, KryoOutput kryoOutput, Map<String, Integer> stringsCache) {
        // Example: task=7, id=0, failed set and no failureId give bits 0 and 2, so the header is 5
        // and only the task's eight bytes follow.
        byte presentBitSet = PrimitiveWriter.writeHeader(HeaderFlags.combine(PrimitiveWriter.isNonZero(event.task), PrimitiveWriter.isNonZero(event.id), event.failed, event.skipped, PrimitiveWriter.isNonNull(event.failureId)), kryoOutput);
        if (HeaderFlags.isSet(presentBitSet, 0)) {
            PrimitiveWriter.writeLong(event.task, kryoOutput);
        }
        if (HeaderFlags.isSet(presentBitSet, 1)) {
            PrimitiveWriter.writeLong(event.id, kryoOutput);
        }
        if (HeaderFlags.isSet(presentBitSet, 4)) {
            PrimitiveWriter.writeLong(event.failureId, kryoOutput);
        }
    }

    public static TestFinished_1_1 decodeEvent(KryoInput kryoInput, List<String> stringCache) {
        byte presentBitSet = PrimitiveReader.readHeader(kryoInput);
        // A zero task or id was left out by the writer, so the absent case restores 0.
        long task = HeaderFlags.isSet(presentBitSet, 0) ? PrimitiveReader.readLong(kryoInput) : 0;
        long id = HeaderFlags.isSet(presentBitSet, 1) ? PrimitiveReader.readLong(kryoInput) : 0;
        Long failureId = HeaderFlags.isSet(presentBitSet, 4) ? PrimitiveReader.readLong(kryoInput) : null;
        // The two booleans come straight from header bits and consume no stream bytes.
        return new TestFinished_1_1(task, id, HeaderFlags.isSet(presentBitSet, 2), HeaderFlags.isSet(presentBitSet, 3), failureId);
    }

    @Override
    public void writeValue(Object value, KryoOutput output) {
        writeEvent((TestFinished_1_1) value, output, new HashMap<>());
    }

    @Override
    public Object readValue(KryoInput input) {
        return readEvent(input);
    }
}
