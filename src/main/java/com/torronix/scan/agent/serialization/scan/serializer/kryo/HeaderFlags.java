package com.torronix.scan.agent.serialization.scan.serializer.kryo;

/**
 * The presence bits of a header byte; bit i stands for the i-th field.
 */
public final class HeaderFlags {

    private HeaderFlags() {
    }

    /**
     * Flag i sets bit i; the byte cast drops bits 8 and up, so eight flags fit.
     */
    public static byte combine(boolean... flags) {
        int bits = 0;
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                bits |= 1 << i;
            }
        }
        return (byte) bits;
    }

    public static boolean isSet(byte header, int index) {
        return (header & (1 << index)) != 0;
    }
}
