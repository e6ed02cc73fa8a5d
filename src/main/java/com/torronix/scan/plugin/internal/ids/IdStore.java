package com.torronix.scan.plugin.internal.ids;

/**
 * Hands out ids for keys while they are held. An id is derived from the key's spec, so equal specs
 * get equal ids, except that a spec already held by another key gets a different id.
 */
public interface IdStore<K> {

    /**
     * The id of the key, acquiring one if the key is not held yet.
     */
    long acquire(K key);

    /**
     * Frees the id of a held key and returns it.
     */
    long release(K key);
}
