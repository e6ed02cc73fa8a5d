package com.torronix.scan.plugin.internal.ids;

/**
 * Writes the parts of a key that its id is derived from.
 */
@FunctionalInterface
public interface SpecWriter<K> {

    /**
     * The same key must always write the same values in the same order.
     */
    void write(K key, SpecBuilder spec);
}
