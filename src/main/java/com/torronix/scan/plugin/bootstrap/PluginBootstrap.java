package com.torronix.scan.plugin.bootstrap;

/**
 * Anchor class for resources embedded in the plugin jar, such as the background upload jar.
 */
public final class PluginBootstrap {

    private PluginBootstrap() {
    }
}
