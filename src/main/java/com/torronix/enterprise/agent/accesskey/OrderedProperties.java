package com.torronix.enterprise.agent.accesskey;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Properties that remember the order in which their keys were first put, as in the loaded file.
 */
public final class OrderedProperties extends Properties {

    private final Map<String, String> ordered = new LinkedHashMap<>();

    @Override
    public synchronized Object put(Object key, Object value) {
        // Every put reaches both maps. A repeated key keeps its first position here and takes the
        // new value.
        ordered.put(String.valueOf(key), String.valueOf(value));
        return super.put(key, value);
    }

    /**
     * The entries in the order their keys first appeared, each with its last value.
     */
    public synchronized List<Map.Entry<String, String>> orderedEntries() {
        List<Map.Entry<String, String>> entries = new ArrayList<>();
        for (Map.Entry<String, String> entry : ordered.entrySet()) {
            // Each entry is copied, so callers can't change the stored map through the list.
            entries.add(new AbstractMap.SimpleImmutableEntry<>(entry));
        }
        return entries;
    }
}
