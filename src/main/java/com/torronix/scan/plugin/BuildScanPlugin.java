/*
 * Holds the plugin version constant and a display-name helper for plugin targets; it has only
 * static members and a private constructor.
 */
package com.torronix.scan.plugin;

import org.gradle.api.Project;
import org.gradle.api.initialization.Settings;
import org.gradle.api.invocation.Gradle;

public final class BuildScanPlugin {

    /**
     * BuildScanInitializer parses this as the plugin version in the build agent data it hands to
     * publishing.
     */
    public static final String VERSION = "3.3";

    /**
     * Describes what a plugin was applied to, for error messages.
     */
    public static String pluginApplicationTargetDisplayName(Object target) {
        if (target instanceof Project) {
            // A subproject at path ":app", for example, gives "project ':app'".
            return "project '" + ((Project) target).getPath() + "'";
        } else if (target instanceof Gradle) {
            return "build";
        } else if (target instanceof Settings) {
            return "settings";
        } else {
            // Any other target falls back to its class name; a null target also reaches this
            // branch and throws NullPointerException.
            return target.getClass().getName();
        }
    }

    private BuildScanPlugin() {
    }
}
