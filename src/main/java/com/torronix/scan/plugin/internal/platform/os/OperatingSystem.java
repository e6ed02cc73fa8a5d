/*
 * Reads the os.name system property once, when the class is initialized, and answers platform
 * questions from that value. A missing property becomes an empty name, so isWindows returns false.
 */
package com.torronix.scan.plugin.internal.platform.os;

import java.util.Locale;

public final class OperatingSystem {

    private static final OperatingSystem CURRENT = new OperatingSystem(System.getProperty("os.name", ""));

    private final String name;

    private OperatingSystem(String name) {
        this.name = name;
    }

    public static OperatingSystem current() {
        return CURRENT;
    }

    public boolean isWindows() {
        // Case-insensitive substring match. The ROOT locale keeps lowercasing independent of the
        // default locale.
        return name.toLowerCase(Locale.ROOT).contains("windows");
    }
}
