/*
 * Backs the settings-level extension with a live settings object and build scan extension. Server
 * address and the untrusted-server flag are read and written straight on the shared
 * BuildScanSettings fields, so a change here is seen by every other holder of that object. Build
 * scan calls and both build scan getters hand out the one FunctionalBuildScanExtension passed in,
 * and isActive simply asks that extension.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.internal.config.buildscan.BuildScanSettings;

import org.gradle.api.Action;

/**
 * Writes the shared settings; active as long as its build scan extension is.
 */
public class FunctionalGradleEnterpriseExtension implements GradleEnterpriseExtension {

    private final BuildScanSettings settings;
    private final FunctionalBuildScanExtension buildScan;

    public FunctionalGradleEnterpriseExtension(BuildScanSettings settings, FunctionalBuildScanExtension buildScan) {
        this.settings = settings;
        this.buildScan = buildScan;
    }

    public boolean isActive() {
        return buildScan.isActive();
    }

    @Override
    public void buildScan(Action<? super BuildScanExtension> action) {
        // The action runs at once on the same instance that getBuildScan and getBuildScanFacade
        // return, so its changes are applied directly, not buffered.
        action.execute(buildScan);
    }

    @Override
    public void setServer(String server) {
        settings.server = server;
    }

    @Override
    public String getServer() {
        return settings.server;
    }

    @Override
    public void setAllowUntrustedServer(boolean allow) {
        settings.allowUntrustedServer = allow;
    }

    @Override
    public boolean getAllowUntrustedServer() {
        return settings.allowUntrustedServer;
    }

    @Override
    public BuildScanSettings getBuildScanSettings() {
        return settings;
    }

    @Override
    public BuildScanExtensionFacade getBuildScanFacade() {
        return buildScan;
    }

    @Override
    public void reset() {
        // Only the shared settings are reset; the build scan extension is not touched by this
        // call.
        settings.reset();
    }

    @Override
    public BuildScanExtension getBuildScan() {
        return buildScan;
    }
}
