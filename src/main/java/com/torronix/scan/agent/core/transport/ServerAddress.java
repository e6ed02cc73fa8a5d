/*
 * Validates and normalizes a server address. Surrounding spaces and all trailing slashes are
 * removed. The rest must parse as a java.net.URL with the http or https protocol; otherwise
 * IllegalArgumentException is thrown. The normalized text and the parsed URL are kept together.
 */
package com.torronix.scan.agent.core.transport;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The base address of a build scan server, without trailing slashes.
 */
public final class ServerAddress {

    private final URL url;
    private final String address;

    private ServerAddress(URL url, String address) {
        this.url = url;
        this.address = address;
    }

    public static ServerAddress of(String address) {
        String trimmed = address.trim();
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        try {
            URL url = new URL(trimmed);
            // This check runs inside the try, but its IllegalArgumentException passes through,
            // because only MalformedURLException is caught.
            if (!url.getProtocol().equals("http") && !url.getProtocol().equals("https")) {
                throw new IllegalArgumentException("Server address must use http or https: '" + address + "'");
            }
            return new ServerAddress(url, trimmed);
        } catch (MalformedURLException e) {
            // Both error messages quote the raw input, not the trimmed text.
            throw new IllegalArgumentException("Invalid server address: '" + address + "'", e);
        }
    }

    public String asString() {
        return address;
    }

    public URL url() {
        return url;
    }

    public String host() {
        return url.getHost();
    }
}
