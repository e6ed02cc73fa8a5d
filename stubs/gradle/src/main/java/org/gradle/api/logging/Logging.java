package org.gradle.api.logging;

import java.io.PrintStream;

/**
 * Stand-in for Gradle's Logging: the host's console. Lifecycle goes to standard output, warnings
 * and errors to standard error; info and debug are shown when the system property
 * {@code org.gradle.logging.level} is {@code info} or {@code debug}.
 */
public final class Logging {

    public static Logger getLogger(Class<?> type) {
        return new Logger() {
            private final String level = System.getProperty("org.gradle.logging.level", "lifecycle");

            @Override
            public boolean isDebugEnabled() {
                return level.equals("debug");
            }

            @Override
            public void debug(String message) {
                print(isDebugEnabled(), System.out, message);
            }

            @Override
            public void info(String message) {
                print(isDebugEnabled() || level.equals("info"), System.out, message);
            }

            @Override
            public void lifecycle(String message) {
                print(true, System.out, message);
            }

            @Override
            public void warn(String message) {
                print(true, System.err, message);
            }

            @Override
            public void error(String message) {
                print(true, System.err, message);
            }

            private void print(boolean enabled, PrintStream stream, String message) {
                if (enabled) {
                    stream.println(message);
                }
            }
        };
    }

    private Logging() {
    }
}
