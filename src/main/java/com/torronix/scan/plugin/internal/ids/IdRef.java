package com.torronix.scan.plugin.internal.ids;

/**
 * A key together with the store that gives it its id.
 */
public class IdRef<K> {

    private final IdStore<K> store;
    private final K key;

    public IdRef(IdStore<K> store, K key) {
        this.store = store;
        this.key = key;
    }

    /**
     * Calling this again while the key is held returns the same id rather than taking another.
     */
    public long acquireId() {
        return store.acquire(key);
    }

    public long releaseId() {
        return store.release(key);
    }
}
