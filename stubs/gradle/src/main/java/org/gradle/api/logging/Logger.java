package org.gradle.api.logging;

/**
 * Stand-in for Gradle's Logger: the levels the plugin logs at.
 */
public interface Logger {

    boolean isDebugEnabled();

    void debug(String message);

    void info(String message);

    void lifecycle(String message);

    void warn(String message);

    void error(String message);
}
