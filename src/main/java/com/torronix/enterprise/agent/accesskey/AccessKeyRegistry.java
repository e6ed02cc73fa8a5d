package com.torronix.enterprise.agent.accesskey;

import javax.annotation.Nullable;

/**
 * The access keys known for build scan servers, by server host.
 */
public interface AccessKeyRegistry {

    /**
     * Knows no keys.
     */
    AccessKeyRegistry DEFAULT = serverHost -> null;

    /**
     * Null when no key is known for the host.
     */
    @Nullable
    String find(String serverHost);
}
