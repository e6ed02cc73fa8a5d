package com.torronix.scan.plugin;

import javax.annotation.Nullable;

/**
 * The outcome of the build, handed to the {@code buildFinished} actions.
 */
public interface BuildResult {

    @Nullable
    Throwable getFailure();
}
