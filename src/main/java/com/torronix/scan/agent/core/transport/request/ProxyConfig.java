/*
 * Builds proxy settings from JVM system properties. For https and then http it reads the scheme's
 * proxyHost, and only when that is set it also reads the port, user and password. A single
 * http.nonProxyHosts value is shared by both schemes. Property reads go through
 * Instrumented.systemProperty, passing this class's name. NonProxyHosts turns the |-separated
 * patterns into one case-insensitive regex in which * matches any text.
 */
package com.torronix.scan.agent.core.transport.request;

import com.torronix.nullability.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.gradle.internal.classpath.Instrumented;

/**
 * A proxy for requests of one scheme (http or https).
 */
public final class ProxyConfig {

    public final String scheme;
    public final String host;
    public final int port;
    @Nullable
    public final String username;
    @Nullable
    public final String password;
    public final NonProxyHosts nonProxyHosts;

    public ProxyConfig(String scheme, String host, int port, @Nullable String username, @Nullable String password, @Nullable String nonProxyHosts) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.nonProxyHosts = new NonProxyHosts(nonProxyHosts);
    }

    /**
     * The proxies set by the JVM's {@code https.proxyHost} and {@code http.proxyHost} properties, in that order.
     */
    public static List<ProxyConfig> fromSystemProperties() {
        // Capacity 2 because at most one entry per scheme is added; the list is empty when neither
        // host property is set.
        List<ProxyConfig> proxies = new ArrayList<>(2);
        // Both schemes use http.nonProxyHosts; no separate https value is read.
        String nonProxyHosts = property("http.nonProxyHosts");
        addProxy(proxies, "https", 443, nonProxyHosts);
        addProxy(proxies, "http", 80, nonProxyHosts);
        return proxies;
    }

    private static void addProxy(List<ProxyConfig> proxies, String scheme, int defaultPort, @Nullable String nonProxyHosts) {
        String host = property(scheme + ".proxyHost");
        // A missing or empty host means no proxy for this scheme, and the other properties of that
        // scheme are then not read.
        if (host == null || host.isEmpty()) {
            return;
        }
        String port = property(scheme + ".proxyPort");
        try {
            // A missing port falls back to 443 or 80. A present port is trimmed, so " 8080 " gives
            // 8080, while an empty or non-numeric value throws. User and password stay null when
            // unset.
            proxies.add(new ProxyConfig(scheme, host, port == null ? defaultPort : Integer.parseInt(port.trim()),
                property(scheme + ".proxyUser"), property(scheme + ".proxyPassword"), nonProxyHosts));
        } catch (NumberFormatException e) {
            // The message shows the raw port text as read.
            throw new IllegalArgumentException("Invalid " + scheme + ".proxyPort: '" + port + "'", e);
        }
    }

    @Nullable
    private static String property(String key) {
        return Instrumented.systemProperty(key, ProxyConfig.class.getName());
    }

    /**
     * Hosts reached without the proxy, in the form of {@code http.nonProxyHosts}: patterns separated
     * by {@code |}, each with an optional {@code *} at either end.
     */
    public static final class NonProxyHosts {

        @Nullable
        private final String value;
        @Nullable
        private final Pattern pattern;

        NonProxyHosts(@Nullable String value) {
            this.value = value;
            // Null means no patterns, so matches always returns false. An empty or separator-only
            // value compiles to an empty regex, which matches only an empty host.
            this.pattern = value == null ? null : toPattern(value);
        }

        private static Pattern toPattern(String value) {
            StringBuilder regex = new StringBuilder();
            for (String host : value.split("\\|")) {
                host = host.trim();
                if (!host.isEmpty()) {
                    // Each pattern is quoted as literal text, and each * becomes .* by closing and
                    // reopening the quote: *.example.com turns into \Q\E.*\Q.example.com\E, which
                    // matches a.example.com.
                    regex.append(regex.length() == 0 ? "" : "|").append(Pattern.quote(host).replace("*", "\\E.*\\Q"));
                }
            }
            return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
        }

        @Nullable
        public String asString() {
            return value;
        }

        public boolean matches(String host) {
            // The whole host must match, not a substring: the pattern localhost does not match
            // localhost.localdomain. Case is ignored.
            return pattern != null && pattern.matcher(host).matches();
        }
    }
}
