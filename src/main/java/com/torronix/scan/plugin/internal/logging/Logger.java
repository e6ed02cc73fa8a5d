package com.torronix.scan.plugin.internal.logging;

/**
 * Logging used by code that also runs outside of Gradle, in the forked upload process.
 */
public interface Logger {

    /**
     * Lets callers skip building debug messages that would not be shown.
     */
    boolean isDebugEnabled();

    void debug(String message);

    void info(String message);

    void lifecycle(String message);

    void warn(String message);

    void error(String message);
}
