/*
 * Builds IdStore instances backed by one hash-based implementation. A key's id is the hash of the
 * spec its SpecWriter writes. A collision with an id still held is resolved by rehashing until the
 * id is free. Keys implementing IdKey can use forKeys, which lets each key write its own spec.
 * Both maps are guarded by the store's lock.
 */
package com.torronix.scan.plugin.internal.ids;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class IdStores {

    public static <K> IdStore<K> withWriter(SpecWriter<K> writer) {
        return new HashIdStore<>(writer);
    }

    public static <K extends IdKey> IdStore<K> forKeys() {
        return new HashIdStore<>((key, spec) -> key.writeTo(spec));
    }

    /**
     * Held keys are matched with equals and hashCode.
     */
    private static final class HashIdStore<K> implements IdStore<K> {

        private final SpecWriter<K> writer;
        private final Map<K, Long> held = new HashMap<>();
        private final Set<Long> heldIds = new HashSet<>();

        HashIdStore(SpecWriter<K> writer) {
            this.writer = writer;
        }

        @Override
        public synchronized long acquire(K key) {
            // A held key returns its existing id without counting acquisitions, so one release
            // frees it however many times it was acquired.
            Long existing = held.get(key);
            if (existing != null) {
                return existing;
            }
            SpecBuilder spec = new SpecBuilder();
            writer.write(key, spec);
            // Equal specs give equal starting ids, so a key released and acquired again usually
            // gets its old id back.
            long id = spec.hash();
            // Rehashing is deterministic. Two keys with the same spec held at the same time get
            // the hash and then its first free rehash, and which gets which depends on acquisition
            // order.
            while (heldIds.contains(id)) {
                id = (id ^ 0xff) * SpecBuilder.PRIME;
            }
            held.put(key, id);
            heldIds.add(id);
            return id;
        }

        @Override
        public synchronized long release(K key) {
            // Releasing a key that is not held, or that was already released, throws instead of
            // returning an id.
            Long id = held.remove(key);
            if (id == null) {
                throw new IllegalStateException("No id held for " + key);
            }
            heldIds.remove(id);
            return id;
        }
    }

    private IdStores() {
    }
}
