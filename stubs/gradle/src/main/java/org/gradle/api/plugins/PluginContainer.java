package org.gradle.api.plugins;

import java.util.Collection;
import org.gradle.api.Plugin;

/**
 * Stand-in for Gradle's PluginContainer.
 */
@SuppressWarnings("rawtypes")
public interface PluginContainer extends Collection<Plugin> {

    <T extends Plugin> T apply(Class<T> type);
}
