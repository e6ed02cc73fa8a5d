/*
 * Encodes and decodes an exception event as a fixed eight-byte id followed by the exception tree,
 * which ExceptionTreeSerializer handles.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;
import com.torronix.scan.eventmodel.ExceptionData_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExceptionDataSerializer extends KryoSerializer {
    public ExceptionData_1_1 readEvent(KryoInput kryoInput) {
        return decodeEvent(kryoInput, new ArrayList<>());
    }

    public static void writeEvent(ExceptionData_1_1 event, KryoOutput kryoOutput, Map<String, Integer> stringsCache) {
        PrimitiveWriter.writeLong(event.id, kryoOutput);
        // The tree's strings share stringsCache, so a repeated class name or stack frame is
        // written in full once and as a back-reference afterwards.
        ExceptionTreeSerializer.write(event.exception, kryoOutput, stringsCache);
    }

    public static ExceptionData_1_1 decodeEvent(KryoInput kryoInput, List<String> stringCache) {
        long id = PrimitiveReader.readLong(kryoInput);
        // The id is read into a local first so the long is consumed before the tree, in the same
        // order it was written.
        return new ExceptionData_1_1(id, ExceptionTreeSerializer.read(kryoInput, stringCache));
    }

    @Override
    public void writeValue(Object value, KryoOutput output) {
        writeEvent((ExceptionData_1_1) value, output, new HashMap<>());
    }

    @Override
    public Object readValue(KryoInput input) {
        return readEvent(input);
    }
}
