/*
 * Checks how an IdStore hands out long ids from the spec each key writes to a SpecBuilder. Equal
 * specs in separate stores give equal ids. Within one store, an id stays bound to the key object
 * that acquired it, so another key with the same spec gets a new id while the first is held. IdRef
 * acquires once and returns the same id until it is released, after which the id is free for
 * reuse.
 */
package com.torronix.scan.plugin.internal.ids;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class IdStoresTest {

    private static final class Key implements IdKey {

        private final String name;

        Key(String name) {
            this.name = name;
        }

        @Override
        public void writeTo(SpecBuilder spec) {
            // Every key writes the same long and boolean after its name, so two keys differ only
            // by name.
            spec.putString(name).putLong(7).putBoolean(true);
        }
    }

    @Test
    void equalSpecsGiveEqualIds() {
        IdStore<Key> store = IdStores.forKeys();
        long id = store.acquire(new Key("a"));
        assertEquals(id, IdStores.<Key>forKeys().acquire(new Key("a")));
        assertNotEquals(id, store.acquire(new Key("b")));
    }

    @Test
    void heldSpecGivesAnotherKeyADistinctId() {
        IdStore<Key> store = IdStores.forKeys();
        Key first = new Key("a");
        Key second = new Key("a");
        long firstId = store.acquire(first);
        long secondId = store.acquire(second);
        assertNotEquals(firstId, secondId);
        // A third equal key differs from the second as well, while the first key acquiring again
        // gets back its own id.
        assertNotEquals(secondId, store.acquire(new Key("a")));
        assertEquals(firstId, store.acquire(first));
    }

    @Test
    void releaseReturnsTheIdAndFreesIt() {
        IdStore<String> store = IdStores.withWriter((key, spec) -> spec.putString(key));
        IdRef<String> ref = new IdRef<>(store, "a");
        long id = ref.acquireId();
        assertEquals(id, ref.acquireId());
        assertEquals(id, ref.releaseId());
        // Releasing a second time without acquiring throws IllegalStateException.
        assertThrows(IllegalStateException.class, ref::releaseId);
        // Once released, the same spec in the same store gets the freed id again.
        assertEquals(id, store.acquire("a"));
    }
}
