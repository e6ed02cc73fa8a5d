package org.gradle.api.initialization;

import java.io.File;
import org.gradle.api.invocation.Gradle;
import org.gradle.api.plugins.ExtensionContainer;
import org.gradle.api.plugins.PluginContainer;

/**
 * Stand-in for Gradle's Settings.
 */
public interface Settings {

    Gradle getGradle();

    File getSettingsDir();

    ExtensionContainer getExtensions();

    PluginContainer getPlugins();
}
