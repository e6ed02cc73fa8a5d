/*
 * Finds access keys in a read-only copy of the host-to-key map taken at construction, so later
 * changes to the caller's map are not seen; unknown hosts give null.
 */
package com.torronix.enterprise.agent.accesskey;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public final class MapAccessKeyRegistry implements AccessKeyRegistry {

    private final Map<String, String> keysByHost;

    public MapAccessKeyRegistry(Map<String, String> keysByHost) {
        this.keysByHost = Collections.unmodifiableMap(new HashMap<>(keysByHost));
    }

    @Nullable
    @Override
    public String find(String serverHost) {
        return keysByHost.get(serverHost);
    }
}
