/*
 * Static helper that renders a map as text with array values spelled out element by element.
 */
package com.torronix.scan.eventmodel;

import java.util.Arrays;
import java.util.Map;

public final class Utils {

    private Utils() {
    }

    /**
     * Like {@link Map#toString()}, but shows array values with their elements.
     */
    public static String describe(Map<String, ?> map) {
        if (map == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // The builder starts as "{", so any greater length means an earlier entry was written
            // and a separator is needed before this one.
            if (sb.length() > 1) {
                sb.append(", ");
            }
            Object value = entry.getValue();
            // Wrapping the value in a one-element array lets deepToString handle arrays, nested
            // arrays and null alike, and the outer brackets are then cut off: int[]{1, 2} gives
            // "[[1, 2]]" and appends "[1, 2]", while null appends "null".
            String text = Arrays.deepToString(new Object[]{value});
            sb.append(entry.getKey()).append('=').append(text, 1, text.length() - 1);
        }
        return sb.append('}').toString();
    }
}
