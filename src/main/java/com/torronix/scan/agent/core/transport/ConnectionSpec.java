/*
 * Groups the server address, the proxy list, the untrusted-server flag and the debug flag into one
 * value for request code. All fields are final, but the proxy list is held as given.
 */
package com.torronix.scan.agent.core.transport;

import com.torronix.scan.agent.core.transport.request.ProxyConfig;

import java.util.List;

/**
 * How to reach the build scan server.
 */
public final class ConnectionSpec {

    public final ServerAddress server;
    /**
     * Stored as passed, not copied, so later changes the caller makes to the list show through.
     */
    public final List<ProxyConfig> proxies;
    public final boolean allowUntrustedServer;
    public final boolean debugEnabled;

    public ConnectionSpec(ServerAddress server, List<ProxyConfig> proxies, boolean allowUntrustedServer, boolean debugEnabled) {
        this.server = server;
        this.proxies = proxies;
        this.allowUntrustedServer = allowUntrustedServer;
        this.debugEnabled = debugEnabled;
    }
}
