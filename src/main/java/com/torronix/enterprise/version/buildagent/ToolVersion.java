/*
 * Wraps a build tool version string unchanged, refusing only strings that are blank once trimmed;
 * the stored text keeps any surrounding spaces.
 */
package com.torronix.enterprise.version.buildagent;

/**
 * The version of a build tool, kept as given.
 */
public final class ToolVersion {

    private final String version;

    private ToolVersion(String version) {
        this.version = version;
    }

    public static ToolVersion parse(String version) {
        // A null argument throws NullPointerException here rather than IllegalArgumentException.
        if (version.trim().isEmpty()) {
            throw new IllegalArgumentException("Empty tool version");
        }
        return new ToolVersion(version);
    }

    public String asString() {
        return version;
    }
}
