package com.torronix.scan.plugin;

/**
 * A problem that the plugin reports to the user, failing the build.
 */
public class BuildScanException extends RuntimeException {

    public BuildScanException(String message) {
        super(message);
    }
}
