package org.gradle.api.logging;

/**
 * Stand-in for Gradle's Logging: the host's console. Lifecycle goes to standard output, warnings
 * and errors to standard error; info and debug are off.
 */
public final class Logging {

    public static Logger getLogger(Class<?> type) {
        return new Logger() {
            @Override
            public boolean isDebugEnabled() {
                return false;
            }

            @Override
            public void debug(String message) {
            }

            @Override
            public void info(String message) {
            }

            @Override
            public void lifecycle(String message) {
                System.out.println(message);
            }

            @Override
            public void warn(String message) {
                System.err.println(message);
            }

            @Override
            public void error(String message) {
                System.err.println(message);
            }
        };
    }

    private Logging() {
    }
}
