/*
 * Reads the primitives PrimitiveWriter emits, passing true to every varint and varlong call as the
 * writer does, so each read consumes exactly the bytes its matching write produced.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;

import java.util.ArrayList;
import java.util.List;

public final class PrimitiveReader {

    private PrimitiveReader() {
    }

    public static byte readHeader(KryoInput input) {
        return input.readByte();
    }

    public static long readLong(KryoInput input) {
        return input.readLong();
    }

    public static long readVarLong(KryoInput input) {
        return input.readVarLong(true);
    }

    public static int readVarInt(KryoInput input) {
        return input.readVarInt(true);
    }

    public static <E extends Enum<E>> E readEnum(Class<E> type, KryoInput input) {
        // The varint is an ordinal indexing the enum's declared constants, so reordering or
        // inserting constants changes what existing bytes decode to; an out-of-range value throws
        // from the array lookup.
        return type.getEnumConstants()[input.readVarInt(true)];
    }

    /**
     * Reads what {@link PrimitiveWriter#writeString} wrote, keeping the cache in the writer's order.
     */
    public static String readString(KryoInput input, List<String> stringCache) {
        int ref = input.readVarInt(true);
        // Reference 0 means inline text, which is appended to the cache; a reference n returns
        // entry n-1. Example: the first new string lands at index 0, and a later copy arrives as
        // 1.
        if (ref == 0) {
            String value = input.readString();
            stringCache.add(value);
            return value;
        }
        return stringCache.get(ref - 1);
    }

    public static List<String> readStrings(KryoInput input, List<String> stringCache) {
        List<String> values = new ArrayList<>();
        for (int i = input.readVarInt(true); i > 0; i--) {
            values.add(readString(input, stringCache));
        }
        return values;
    }
}
