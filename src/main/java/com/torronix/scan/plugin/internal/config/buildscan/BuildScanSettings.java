package com.torronix.scan.plugin.internal.config.buildscan;

/**
 * The build scan settings that both extensions write, so the server and the other options are one
 * value whichever extension sets them.
 */
public final class BuildScanSettings {

    public String server;
    public boolean allowUntrustedServer;
    public String termsOfServiceUrl;
    public String termsOfServiceAgree;
    public boolean publishAlways;
    public boolean publishOnFailure;
    public boolean publishRequested;
    public boolean publishIfAuthenticated;
    public boolean uploadInBackground;
    public boolean captureTaskInputFiles;
    public DefaultBuildScanDataObfuscation obfuscation;

    public BuildScanSettings() {
        // Fields start at the same values reset gives.
        reset();
    }

    /**
     * Returns every setting to its default.
     */
    public void reset() {
        server = null;
        allowUntrustedServer = false;
        termsOfServiceUrl = null;
        termsOfServiceAgree = null;
        publishAlways = false;
        publishOnFailure = false;
        publishRequested = false;
        publishIfAuthenticated = false;
        // Background upload is the only option that is on by default.
        uploadInBackground = true;
        captureTaskInputFiles = false;
        obfuscation = new DefaultBuildScanDataObfuscation();
    }
}
