/*
 * Encodes and decodes a user key-value pair as two cached strings, key then value, with no header,
 * so writeEvent writes both every time.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;
import com.torronix.scan.eventmodel.UserNamedValue_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserNamedValueSerializer extends KryoSerializer {
    public UserNamedValue_1_0 readEvent(KryoInput kryoInput) {
        return decodeEvent(kryoInput, new ArrayList<>());
    }

    public static void writeEvent(UserNamedValue_1_0 event, KryoOutput kryoOutput, Map<String, Integer> stringsCache) {
        PrimitiveWriter.writeString(event.key, kryoOutput, stringsCache);
        // A value equal to its key goes out as back-reference 1 rather than repeated text, because
        // the key took cache index 0.
        PrimitiveWriter.writeString(event.value, kryoOutput, stringsCache);
    }

    public static UserNamedValue_1_0 decodeEvent(KryoInput kryoInput, List<String> stringCache) {
        // The key must be read before the value so that the value's reference, if it has one, can
        // resolve against the key's cache entry.
        String key = PrimitiveReader.readString(kryoInput, stringCache);
        return new UserNamedValue_1_0(key, PrimitiveReader.readString(kryoInput, stringCache));
    }

    @Override
    public void writeValue(Object value, KryoOutput output) {
        writeEvent((UserNamedValue_1_0) value, output, new HashMap<>());
    }

    @Override
    public Object readValue(KryoInput input) {
        return readEvent(input);
    }
}
