/*
 * Contract shared by the working and the no-op settings extension: configuring the build scan
 * through an action, accessors for the server address and untrusted-server flag, access to the
 * settings object and facade, and a reset.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.internal.config.buildscan.BuildScanSettings;

import org.gradle.api.Action;

/**
 * The {@code gradleEnterprise} extension on the settings.
 */
public interface GradleEnterpriseExtension {

    /**
     * Implementations decide whether the action runs; the no-op implementation never calls it.
     */
    void buildScan(Action<? super BuildScanExtension> action);

    void setServer(String server);

    String getServer();

    void setAllowUntrustedServer(boolean allow);

    boolean getAllowUntrustedServer();

    BuildScanSettings getBuildScanSettings();

    BuildScanExtensionFacade getBuildScanFacade();

    void reset();

    BuildScanExtension getBuildScan();
}
