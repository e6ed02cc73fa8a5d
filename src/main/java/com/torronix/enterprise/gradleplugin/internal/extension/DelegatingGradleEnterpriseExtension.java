/*
 * Forwards the Gradle Enterprise extension's calls to a functional or a no-op delegate, choosing
 * anew on each call from functional.isActive(). Configuration given while inactive stays with the
 * no-op delegate.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.annotations.EntryPoint;
import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.internal.config.buildscan.BuildScanSettings;

import javax.inject.Inject;

import org.gradle.api.Action;

@EntryPoint
public class DelegatingGradleEnterpriseExtension implements GradleEnterpriseExtension {
    private final FunctionalGradleEnterpriseExtension functional;
    private final GradleEnterpriseExtension noop;

    @EntryPoint
    @Inject
    public DelegatingGradleEnterpriseExtension(FunctionalGradleEnterpriseExtension functional, GradleEnterpriseExtension noop) {
        this.functional = functional;
        this.noop = noop;
    }

    /**
     * Checked on every call; nothing is cached, so the active side can change between calls.
     */
    private GradleEnterpriseExtension activeDelegate() {
        if (functional.isActive()) {
            return functional;
        }
        return noop;
    }

    @Override
    public void buildScan(Action<? super BuildScanExtension> action) {
        activeDelegate().buildScan(action);
    }

    @Override
    public void setServer(String server) {
        activeDelegate().setServer(server);
    }

    @Override
    public String getServer() {
        return activeDelegate().getServer();
    }

    @Override
    public void setAllowUntrustedServer(boolean allow) {
        activeDelegate().setAllowUntrustedServer(allow);
    }

    @Override
    public boolean getAllowUntrustedServer() {
        return activeDelegate().getAllowUntrustedServer();
    }

    @Override
    public BuildScanSettings getBuildScanSettings() {
        return activeDelegate().getBuildScanSettings();
    }

    @Override
    public BuildScanExtensionFacade getBuildScanFacade() {
        return activeDelegate().getBuildScanFacade();
    }

    @Override
    public void reset() {
        activeDelegate().reset();
    }

    @Override
    public BuildScanExtension getBuildScan() {
        // Goes through getBuildScanFacade, so both getters return the same facade from the
        // currently active delegate.
        return getBuildScanFacade();
    }
}
