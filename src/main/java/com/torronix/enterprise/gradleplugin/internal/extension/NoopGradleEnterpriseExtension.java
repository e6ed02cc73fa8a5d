/*
 * Stands in for the settings extension by dropping configuration. The build scan action is never
 * run, setters store nothing, getServer and getBuildScanSettings return null, and the
 * untrusted-server flag reads false. The only state is the facade given at construction, which
 * both getBuildScanFacade and getBuildScan return, so calls made through it behave however that
 * facade does.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.internal.config.buildscan.BuildScanSettings;

import org.gradle.api.Action;

/**
 * Takes the calls made once the build has finished, and ignores them.
 */
public class NoopGradleEnterpriseExtension implements GradleEnterpriseExtension {

    private final BuildScanExtensionFacade buildScan;

    public NoopGradleEnterpriseExtension(BuildScanExtensionFacade buildScan) {
        this.buildScan = buildScan;
    }

    /**
     * The action is not executed, so configuration written inside it is lost.
     */
    @Override
    public void buildScan(Action<? super BuildScanExtension> action) {
    }

    @Override
    public void setServer(String server) {
    }

    @Override
    public String getServer() {
        return null;
    }

    @Override
    public void setAllowUntrustedServer(boolean allow) {
    }

    @Override
    public boolean getAllowUntrustedServer() {
        return false;
    }

    @Override
    public BuildScanSettings getBuildScanSettings() {
        // Null, not an empty settings object; callers reading settings from this extension must
        // check for it.
        return null;
    }

    @Override
    public BuildScanExtensionFacade getBuildScanFacade() {
        return buildScan;
    }

    @Override
    public void reset() {
    }

    @Override
    public BuildScanExtension getBuildScan() {
        return buildScan;
    }
}
