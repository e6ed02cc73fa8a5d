/*
 * Static helpers used by the event constructors: null and argument checks that throw on failure,
 * and list and map copies that pass null through and otherwise return unmodifiable snapshots.
 */
package com.torronix.scan.eventmodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Throws NullPointerException without a message; otherwise returns its argument, so it can
     * wrap an assignment.
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * The message supplier is only called on failure, so building the text costs nothing when the
     * condition holds.
     */
    public static void checkArgument(boolean condition, Supplier<String> message) {
        if (!condition) {
            throw new IllegalArgumentException(message.get());
        }
    }

    /**
     * Null stays null, anything else becomes an unmodifiable copy.
     */
    public static <T> List<T> copyList(List<? extends T> list) {
        return list == null ? null : Collections.unmodifiableList(new ArrayList<T>(list));
    }

    /**
     * Delegates straight to copyList and gives the same result.
     */
    public static <T> List<T> copyOf(List<? extends T> list) {
        return copyList(list);
    }

    public static <K, V> Map<K, V> copyMap(Map<? extends K, ? extends V> map) {
        // LinkedHashMap keeps the source map's iteration order in the copy.
        return map == null ? null : Collections.unmodifiableMap(new LinkedHashMap<K, V>(map));
    }
}
