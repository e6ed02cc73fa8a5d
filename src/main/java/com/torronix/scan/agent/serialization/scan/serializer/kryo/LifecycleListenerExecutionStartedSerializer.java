/*
 * Encodes and decodes a listener-started event as a fixed sequence with no header. The event id
 * and application id go as eight-byte longs, the application type as an enum ordinal varint, and
 * the registration point as a cached string. The application reference is flattened into the
 * stream on write and rebuilt from its two parts on read.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;
import com.torronix.scan.eventmodel.LifecycleListenerExecutionStarted_1_0;
import com.torronix.scan.eventmodel.listener.UserCodeApplicationRefType_1;
import com.torronix.scan.eventmodel.listener.UserCodeApplicationRef_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifecycleListenerExecutionStartedSerializer extends KryoSerializer {
    public LifecycleListenerExecutionStarted_1_0 readEvent(KryoInput kryoInput) {
        return decodeEvent(kryoInput, new ArrayList<>());
    }

    public static void writeEvent(LifecycleListenerExecutionStarted_1_0 event, KryoOutput kryoOutput, Map<String, Integer> stringsCache) {
        PrimitiveWriter.writeLong(event.id, kryoOutput);
        PrimitiveWriter.writeLong(event.application.id, kryoOutput);
        // The application's id comes before its type here, so decodeEvent reads the long before
        // the enum; changing the order on only one side misreads every later byte.
        PrimitiveWriter.writeEnum(event.application.type, kryoOutput);
        PrimitiveWriter.writeString(event.registrationPoint, kryoOutput, stringsCache);
    }

    public static LifecycleListenerExecutionStarted_1_0 decodeEvent(KryoInput kryoInput, List<String> stringCache) {
        long id = PrimitiveReader.readLong(kryoInput);
        long applicationId = PrimitiveReader.readLong(kryoInput);
        // An ordinal outside the enum's range throws from the array lookup in
        // PrimitiveReader.readEnum.
        UserCodeApplicationRefType_1 type = PrimitiveReader.readEnum(UserCodeApplicationRefType_1.class, kryoInput);
        String registrationPoint = PrimitiveReader.readString(kryoInput, stringCache);
        return new LifecycleListenerExecutionStarted_1_0(id, new UserCodeApplicationRef_1_0(applicationId, type), registrationPoint);
    }

    @Override
    public void writeValue(Object value, KryoOutput output) {
        writeEvent((LifecycleListenerExecutionStarted_1_0) value, output, new HashMap<>());
    }

    @Override
    public Object readValue(KryoInput input) {
        return readEvent(input);
    }
}
