/*
 * Feeds typed values into a running 64-bit hash, byte by byte, so the order and type of each put
 * affect the result. Values are encoded so that distinct sequences do not share a byte stream. For
 * example, strings carry a presence flag and a length, which keeps ("ab","c") apart from
 * ("a","bc").
 */
package com.torronix.scan.plugin.internal.ids;

import java.nio.charset.StandardCharsets;

import javax.annotation.Nullable;

/**
 * Hashes the values put into it with 64-bit FNV-1a.
 */
public final class SpecBuilder {

    static final long OFFSET_BASIS = 0xcbf29ce484222325L;
    static final long PRIME = 0x100000001b3L;

    private long hash = OFFSET_BASIS;

    SpecBuilder() {
    }

    public SpecBuilder putLong(long value) {
        for (int i = 0; i < 8; i++) {
            // Little-endian, lowest byte first. The int cast keeps the low bits and putByte masks
            // them to one byte.
            putByte((int) (value >>> (i * 8)));
        }
        return this;
    }

    public SpecBuilder putEnum(Enum<?> value) {
        return putString(value.name());
    }

    public SpecBuilder putString(@Nullable String value) {
        if (value == null) {
            // Null writes only the 0 flag, while a present string writes 1 and its length first.
            // Null therefore never hashes like the empty string.
            putByte(0);
        } else {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            putByte(1);
            putLong(bytes.length);
            for (byte b : bytes) {
                putByte(b);
            }
        }
        return this;
    }

    public SpecBuilder putBoolean(boolean value) {
        putByte(value ? 1 : 0);
        return this;
    }

    private void putByte(int b) {
        // Masking with 0xff turns negative bytes from getBytes into 0..255 before the XOR.
        // Overflow in the multiply wraps, as intended for the hash.
        hash = (hash ^ (b & 0xff)) * PRIME;
    }

    long hash() {
        return hash;
    }
}
