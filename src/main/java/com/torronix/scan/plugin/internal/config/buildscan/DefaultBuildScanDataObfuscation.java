/*
 * Stores three replaceable functions, for the user name, host names and IP addresses, and applies
 * them when buildAgent gathers this machine's identity into a BuildAgent_1_0. The setters only
 * swap the functions. Nothing is read or transformed until buildAgent is called, so the functions
 * in place at that moment are the ones used. By default names pass through unchanged and addresses
 * become their textual host addresses.
 */
package com.torronix.scan.plugin.internal.config.buildscan;

import com.torronix.scan.eventmodel.BuildAgent_1_0;
import com.torronix.scan.plugin.BuildScanDataObfuscation;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.gradle.internal.classpath.Instrumented;

/**
 * Holds the obfuscation functions and applies them to the build agent data.
 */
public final class DefaultBuildScanDataObfuscation implements BuildScanDataObfuscation {

    /**
     * The identity default leaves the user name as read. The same default applies to hostname,
     * which is used for both the local and the canonical host name.
     */
    private Function<? super String, ? extends String> username = Function.identity();
    private Function<? super String, ? extends String> hostname = Function.identity();
    private Function<? super List<InetAddress>, ? extends List<String>> ipAddresses = addresses -> {
        List<String> result = new ArrayList<>();
        for (InetAddress address : addresses) {
            result.add(address.getHostAddress());
        }
        return result;
    };

    @Override
    public void username(Function<? super String, ? extends String> obfuscator) {
        this.username = obfuscator;
    }

    @Override
    public void hostname(Function<? super String, ? extends String> obfuscator) {
        this.hostname = obfuscator;
    }

    @Override
    public void ipAddresses(Function<? super List<InetAddress>, ? extends List<String>> obfuscator) {
        this.ipAddresses = obfuscator;
    }

    /**
     * The user name, host names and IP addresses of this machine, each through its function.
     */
    public BuildAgent_1_0 buildAgent() {
        // Reads the user.name system property through Gradle's Instrumented helper, passing this
        // class's name. A null result skips the username function below.
        String user = Instrumented.systemProperty("user.name", DefaultBuildScanDataObfuscation.class.getName());
        String localHostname = null;
        String publicHostname = null;
        List<InetAddress> addresses = new ArrayList<>();
        // The host names and addresses are set in order, so a failure part way leaves the earlier
        // values in place. If getLocalHost fails, both names stay null and the list stays empty.
        // If enumerating interfaces fails, the names are kept and the addresses gathered so far
        // remain.
        try {
            InetAddress localHost = InetAddress.getLocalHost();
            localHostname = localHost.getHostName();
            publicHostname = localHost.getCanonicalHostName();
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only interfaces that are up and are not loopback contribute. All addresses of
                // such an interface are added, IPv4 and IPv6 alike.
                if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                    addresses.addAll(Collections.list(networkInterface.getInetAddresses()));
                }
            }
        } catch (IOException ignored) {
            // an unknown host leaves the host names and addresses unset
        }
        // A null name skips its function and stays null. The address function always runs, even on
        // an empty list.
        return new BuildAgent_1_0(
            user == null ? null : username.apply(user),
            localHostname == null ? null : hostname.apply(localHostname),
            publicHostname == null ? null : hostname.apply(publicHostname),
            ipAddresses.apply(addresses)
        );
    }
}
