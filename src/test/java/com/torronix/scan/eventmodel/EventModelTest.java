/*
 * Checks rules the event model enforces as objects are built. Build-cache finished events accept
 * only one consistent outcome, and required fields reject null through Preconditions.checkNotNull.
 * List fields are copied into unmodifiable snapshots, while null stays null.
 */
package com.torronix.scan.eventmodel;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class EventModelTest {

    @Test
    void buildCacheFinishedEventsAcceptOnlyOneOutcome() {
        // The second and third values must both be set with the fourth null, or both null with the
        // fourth set; all three set, or only the second, throws.
        new BuildCachePackFinished_1_1(1, 10L, 3L, null);
        new BuildCachePackFinished_1_1(1, null, null, 5L);
        assertThrows(IllegalArgumentException.class, () -> new BuildCachePackFinished_1_1(1, 10L, 3L, 5L));
        assertThrows(IllegalArgumentException.class, () -> new BuildCachePackFinished_1_1(1, 10L, null, null));

        // A true second value requires the third, a false one forbids it, and a set fourth value
        // requires both of the others to be null.
        new BuildCacheRemoteLoadFinished_1_1(1, true, 10L, null);
        new BuildCacheRemoteLoadFinished_1_1(1, false, null, null);
        new BuildCacheRemoteLoadFinished_1_1(1, null, null, 5L);
        assertThrows(IllegalArgumentException.class, () -> new BuildCacheRemoteLoadFinished_1_1(1, false, 10L, null));
        assertThrows(IllegalArgumentException.class, () -> new BuildCacheRemoteLoadFinished_1_1(1, true, null, null));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new BuildCacheRemoteLoadFinished_1_1(1, true, 10L, 5L));
        // The message lists the fourth, second and third arguments in that order, here "5, true,
        // 10".
        assertEquals("5, true, 10", e.getMessage());

        // The boolean and the long are mutually exclusive, and exactly one of them must be set.
        new BuildCacheRemoteStoreFinished_1_1(1, false, null);
        new BuildCacheRemoteStoreFinished_1_1(1, null, 5L);
        assertThrows(IllegalArgumentException.class, () -> new BuildCacheRemoteStoreFinished_1_1(1, true, 5L));
        assertThrows(IllegalArgumentException.class, () -> new BuildCacheRemoteStoreFinished_1_1(1, null, null));
    }

    @Test
    void requiredValuesAreCheckedForNull() {
        // checkNotNull returns its argument, so it can be used inline in constructors.
        assertEquals("x", Preconditions.checkNotNull("x"));
        assertThrows(NullPointerException.class, () -> Preconditions.checkNotNull(null));
        assertThrows(NullPointerException.class, () -> new UserTag_1_0(null));
        // The third argument may be null, as EventPayloadTest shows, but null fourth and fifth
        // arguments are rejected.
        assertThrows(NullPointerException.class, () -> new TestStarted_1_0(1, 2, null, null, null, false));
    }

    @Test
    void copiesKeepNullAndAreUnmodifiableSnapshots() {
        assertNull(Preconditions.copyList(null));
        assertNull(Preconditions.copyMap(null));
        assertNull(new BuildAgent_1_0(null, null, null, null).ipAddresses);

        List<String> source = new ArrayList<>(Arrays.asList("a", "b"));
        List<String> copy = new BuildAgent_1_0(null, null, null, source).ipAddresses;
        // Adding to the source after construction must not reach the copy, and the copy itself
        // refuses changes.
        source.add("c");
        assertEquals(Arrays.asList("a", "b"), copy);
        assertThrows(UnsupportedOperationException.class, () -> copy.add("d"));
    }
}
