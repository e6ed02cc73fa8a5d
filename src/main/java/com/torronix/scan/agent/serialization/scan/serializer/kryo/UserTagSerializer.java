/*
 * Encodes and decodes a user tag as one cached string. When it is written through writeValue,
 * whose cache starts empty, the tag goes inline as reference 0 followed by its text.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;
import com.torronix.scan.eventmodel.UserTag_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserTagSerializer extends KryoSerializer {
    public UserTag_1_0 readEvent(KryoInput kryoInput) {
        return decodeEvent(kryoInput, new ArrayList<>());
    }

    public static void writeEvent(UserTag_1_0 event, KryoOutput kryoOutput, Map<String, Integer> stringsCache) {
        PrimitiveWriter.writeString(event.tag, kryoOutput, stringsCache);
    }

    public static UserTag_1_0 decodeEvent(KryoInput kryoInput, List<String> stringCache) {
        // readEvent supplies an empty list, matching the empty map writeValue starts with, so the
        // reference indices line up.
        return new UserTag_1_0(PrimitiveReader.readString(kryoInput, stringCache));
    }

    @Override
    public void writeValue(Object value, KryoOutput output) {
        writeEvent((UserTag_1_0) value, output, new HashMap<>());
    }

    @Override
    public Object readValue(KryoInput input) {
        return readEvent(input);
    }
}
