/*
 * Adapts the plugin's Logger interface to the Gradle logger of the given class, passing each level
 * on to the Gradle method of the same name.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.scan.plugin.internal.logging.Logger;

import org.gradle.api.logging.Logging;

/**
 * Logs to the host's console; debug messages carry the plugin's name.
 */
public final class PluginLogger implements Logger {

    private final org.gradle.api.logging.Logger delegate;
    private final String name;

    public PluginLogger(Class<?> type, String name) {
        this.delegate = Logging.getLogger(type);
        this.name = name;
    }

    @Override
    public boolean isDebugEnabled() {
        return delegate.isDebugEnabled();
    }

    @Override
    public void debug(String message) {
        // Only debug lines carry the name prefix: name "scan" and message "start" log "scan:
        // start". The other levels pass the message on unchanged.
        delegate.debug(name + ": " + message);
    }

    @Override
    public void info(String message) {
        delegate.info(message);
    }

    @Override
    public void lifecycle(String message) {
        delegate.lifecycle(message);
    }

    @Override
    public void warn(String message) {
        delegate.warn(message);
    }

    @Override
    public void error(String message) {
        delegate.error(message);
    }
}
