/*
 * Encodes and decodes a user link as two cached strings, label then url, with no header or
 * presence bits, so writeEvent writes both every time.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;
import com.torronix.scan.eventmodel.UserLink_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLinkSerializer extends KryoSerializer {
    public UserLink_1_0 readEvent(KryoInput kryoInput) {
        return decodeEvent(kryoInput, new ArrayList<>());
    }

    public static void writeEvent(UserLink_1_0 event, KryoOutput kryoOutput, Map<String, Integer> stringsCache) {
        PrimitiveWriter.writeString(event.label, kryoOutput, stringsCache);
        // When url equals label, the cache turns it into the reference 1, a single varint instead
        // of the text again.
        PrimitiveWriter.writeString(event.url, kryoOutput, stringsCache);
    }

    public static UserLink_1_0 decodeEvent(KryoInput kryoInput, List<String> stringCache) {
        String label = PrimitiveReader.readString(kryoInput, stringCache);
        // Label is read into a local before url, so the stream order and the cache indices match
        // the writer's.
        return new UserLink_1_0(label, PrimitiveReader.readString(kryoInput, stringCache));
    }

    @Override
    public void writeValue(Object value, KryoOutput output) {
        writeEvent((UserLink_1_0) value, output, new HashMap<>());
    }

    @Override
    public Object readValue(KryoInput input) {
        return readEvent(input);
    }
}
