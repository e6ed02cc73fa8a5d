package org.gradle.api.internal.plugins;

import java.util.ArrayList;
import org.gradle.api.Plugin;
import org.gradle.api.plugins.PluginContainer;

/**
 * Stand-in host class for Gradle's DefaultPluginContainer: each apply creates and applies a new instance.
 */
@SuppressWarnings({"rawtypes", "unchecked", "serial"})
public class DefaultPluginContainer extends ArrayList<Plugin> implements PluginContainer {

    private final Object target;

    public DefaultPluginContainer(Object target) {
        this.target = target;
    }

    @Override
    public <T extends Plugin> T apply(Class<T> type) {
        T plugin;
        try {
            // Gradle applies each plugin type once per target; this stub creates and applies a new
            // instance on each call.
            plugin = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create " + type.getName(), e);
        }
        plugin.apply(target);
        add(plugin);
        return plugin;
    }
}
