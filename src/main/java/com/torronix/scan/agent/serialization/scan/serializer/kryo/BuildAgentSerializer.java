/*
 * Writes and reads BuildAgent_1_0 events as a header marking which of four fields are non-null,
 * followed only by those fields in a fixed order: username, local hostname, public hostname, IP
 * addresses. Strings go through a cache shared within one call, a map when writing and a list when
 * reading. The instance methods start each event with a fresh cache, so through them no string is
 * referenced from an earlier event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;
import com.torronix.scan.eventmodel.BuildAgent_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildAgentSerializer extends KryoSerializer {
    /**
     * EventTypeRegistry keys this serializer by the declared return type of this method, so that
     * type must stay BuildAgent_1_0.
     */
    public BuildAgent_1_0 readEvent(KryoInput kryoInput) {
        return decodeEvent(kryoInput, new ArrayList<>());
    }

    public static void writeEvent(BuildAgent_1_0 event, KryoOutput kryoOutput, Map<String, Integer> stringsCache) {
        // Flag indexes follow the argument order of combine: 0 is username, 1 local hostname, 2
        // public hostname and 3 IP addresses. The checks below and decodeEvent use the same
        // indexes.
        byte presentBitSet = PrimitiveWriter.writeHeader(HeaderFlags.combine(PrimitiveWriter.isNonNull(event.username), PrimitiveWriter.isNonNull(event.localHostname), PrimitiveWriter.isNonNull(event.publicHostname), PrimitiveWriter.isNonNull(event.ipAddresses)), kryoOutput);
        // Absent fields write nothing, so the reader must consult the same flags to stay aligned
        // with the data.
        if (HeaderFlags.isSet(presentBitSet, 0)) {
            PrimitiveWriter.writeString(event.username, kryoOutput, stringsCache);
        }
        if (HeaderFlags.isSet(presentBitSet, 1)) {
            PrimitiveWriter.writeString(event.localHostname, kryoOutput, stringsCache);
        }
        if (HeaderFlags.isSet(presentBitSet, 2)) {
            PrimitiveWriter.writeString(event.publicHostname, kryoOutput, stringsCache);
        }
        if (HeaderFlags.isSet(presentBitSet, 3)) {
            PrimitiveWriter.writeStrings(event.ipAddresses, kryoOutput, stringsCache);
        }
    }

    public static BuildAgent_1_0 decodeEvent(KryoInput kryoInput, List<String> stringCache) {
        byte presentBitSet = PrimitiveReader.readHeader(kryoInput);
        // Fields are read in the order they were written; reordering these lines would shift every
        // later field. An absent field comes back as null.
        String username = HeaderFlags.isSet(presentBitSet, 0) ? PrimitiveReader.readString(kryoInput, stringCache) : null;
        String localHostname = HeaderFlags.isSet(presentBitSet, 1) ? PrimitiveReader.readString(kryoInput, stringCache) : null;
        String publicHostname = HeaderFlags.isSet(presentBitSet, 2) ? PrimitiveReader.readString(kryoInput, stringCache) : null;
        List<String> ipAddresses = HeaderFlags.isSet(presentBitSet, 3) ? PrimitiveReader.readStrings(kryoInput, stringCache) : null;
        return new BuildAgent_1_0(username, localHostname, publicHostname, ipAddresses);
    }

    @Override
    public void writeValue(Object value, KryoOutput output) {
        // A fresh map per value means each event is encoded on its own, matching the empty list
        // readEvent starts from.
        writeEvent((BuildAgent_1_0) value, output, new HashMap<>());
    }

    @Override
    public Object readValue(KryoInput input) {
        return readEvent(input);
    }
}
