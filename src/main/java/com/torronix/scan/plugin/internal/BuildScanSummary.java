/*
 * Immutable value that pairs a build scan's id with the URI it can be reached at and exposes both
 * through PublishedBuildScan; both are stored as given, null included.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.scan.plugin.PublishedBuildScan;

import java.net.URI;

/**
 * The id and address of a published build scan.
 */
public final class BuildScanSummary implements PublishedBuildScan {

    private final String buildScanId;
    private final URI buildScanUri;

    public BuildScanSummary(String buildScanId, URI buildScanUri) {
        this.buildScanId = buildScanId;
        this.buildScanUri = buildScanUri;
    }

    @Override
    public String getBuildScanId() {
        return buildScanId;
    }

    @Override
    public URI getBuildScanUri() {
        return buildScanUri;
    }
}
