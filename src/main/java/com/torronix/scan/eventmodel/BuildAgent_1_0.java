/*
 * Event describing the user and machine that ran the build: a username, local and public host
 * names, and a list of IP addresses. Every field is @Nullable and none is checked, so any of them
 * may be absent. The address list is stored through Preconditions.copyOf.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion("2.0")
@PluginVersion(sinceVersion = "1.0")
public class BuildAgent_1_0 implements EventData {
    @Nullable
    public final String username;
    @Nullable
    public final String localHostname;
    @Nullable
    public final String publicHostname;
    @Nullable
    public final List<String> ipAddresses;

    @JsonCreator
    public BuildAgent_1_0(@Nullable String username, @Nullable String localHostname, @Nullable String publicHostname, @Nullable List<String> ipAddresses) {
        this.username = username;
        this.localHostname = localHostname;
        this.publicHostname = publicHostname;
        this.ipAddresses = Preconditions.copyOf(ipAddresses);
    }

    /**
     * String values are wrapped in single quotes, so an absent username prints as 'null'.
     */
    @Override
    public String toString() {
        return "BuildAgent_1_0{" +
                "username='" + username + '\'' +
                ", localHostname='" + localHostname + '\'' +
                ", publicHostname='" + publicHostname + '\'' +
                ", ipAddresses=" + ipAddresses +
                '}';
    }
}
