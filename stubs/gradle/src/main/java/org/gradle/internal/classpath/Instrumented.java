package org.gradle.internal.classpath;

import java.util.Map;

/**
 * Stand-in for Gradle's Instrumented: reads the JVM's system properties. The consumer argument
 * names the calling class; this stand-in does not use it.
 */
public final class Instrumented {

    public static Map<Object, Object> systemProperties(String consumer) {
        return System.getProperties();
    }

    public static String systemProperty(String key, String consumer) {
        return System.getProperty(key);
    }

    public static boolean getBoolean(String key, String consumer) {
        return Boolean.getBoolean(key);
    }

    public static Long getLong(String key, String consumer) {
        return Long.getLong(key);
    }

    public static Long getLong(String key, long defaultValue, String consumer) {
        return Long.getLong(key, defaultValue);
    }

    private Instrumented() {
    }
}
