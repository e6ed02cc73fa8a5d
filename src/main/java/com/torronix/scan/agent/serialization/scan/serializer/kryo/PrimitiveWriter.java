/*
 * Writes the primitives the event serializers build on: header bytes, fixed and variable-length
 * numbers, enum ordinals, and strings deduplicated through a map owned by the caller. The isNon*
 * predicates produce the presence flags that become header bits. writeHeader returns its byte so
 * that callers test bits against the value actually written.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;

import java.util.List;
import java.util.Map;

public final class PrimitiveWriter {

    private PrimitiveWriter() {
    }

    public static byte writeHeader(byte header, KryoOutput output) {
        output.writeByte(header);
        return header;
    }

    public static boolean isNonZero(long value) {
        return value != 0;
    }

    public static boolean isNonNull(Object value) {
        return value != null;
    }

    /**
     * Null and empty both give false, so both end up as the same absent bit.
     */
    public static boolean isNonEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    public static void writeLong(long value, KryoOutput output) {
        output.writeLong(value);
    }

    public static void writeVarLong(long value, KryoOutput output) {
        output.writeVarLong(value, true);
    }

    public static void writeVarInt(int value, KryoOutput output) {
        output.writeVarInt(value, true);
    }

    public static void writeStrings(List<String> values, KryoOutput output, Map<String, Integer> stringsCache) {
        output.writeVarInt(values.size(), true);
        for (String value : values) {
            writeString(value, output, stringsCache);
        }
    }

    public static void writeBoolean(boolean value, KryoOutput output) {
        output.writeBoolean(value);
    }

    public static void writeEnum(Enum<?> value, KryoOutput output) {
        output.writeVarInt(value.ordinal(), true);
    }

    /**
     * A string not yet in the cache is written as 0 and its text, and gets the next index; a
     * cached one is written as its index plus one.
     */
    public static void writeString(String value, KryoOutput output, Map<String, Integer> stringsCache) {
        Integer index = stringsCache.get(value);
        if (index == null) {
            // The new index is the map size before insertion: 0 for the first distinct string, 1
            // for the second, and so on, which matches its position in the reader's list.
            stringsCache.put(value, stringsCache.size());
            output.writeVarInt(0, true);
            output.writeString(value);
        } else {
            // Example: a string cached at index 2 is written as the varint 3, because 0 is
            // reserved for inline text.
            output.writeVarInt(index + 1, true);
        }
    }
}
