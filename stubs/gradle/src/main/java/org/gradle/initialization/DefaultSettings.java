package org.gradle.initialization;

import java.io.File;
import org.gradle.api.initialization.Settings;
import org.gradle.api.internal.plugins.DefaultExtensionContainer;
import org.gradle.api.internal.plugins.DefaultPluginContainer;
import org.gradle.api.invocation.Gradle;
import org.gradle.api.plugins.ExtensionContainer;
import org.gradle.api.plugins.PluginContainer;
import org.gradle.invocation.DefaultGradle;

/**
 * Stand-in host class for Gradle's DefaultSettings.
 */
public class DefaultSettings implements Settings {

    private final DefaultGradle gradle;
    private final File settingsDir;
    private final DefaultExtensionContainer extensions = new DefaultExtensionContainer();
    private final DefaultPluginContainer plugins = new DefaultPluginContainer(this);

    public DefaultSettings(DefaultGradle gradle, File settingsDir) {
        this.gradle = gradle;
        this.settingsDir = settingsDir;
    }

    @Override
    public Gradle getGradle() {
        return gradle;
    }

    @Override
    public File getSettingsDir() {
        return settingsDir;
    }

    @Override
    public ExtensionContainer getExtensions() {
        return extensions;
    }

    @Override
    public PluginContainer getPlugins() {
        return plugins;
    }
}
