package com.torronix.scan.plugin.internal.ids;

/**
 * A key that writes its own id spec.
 */
public interface IdKey {

    /**
     * Equal keys must write equal values, or they will get different ids.
     */
    void writeTo(SpecBuilder spec);
}
