package com.torronix.scan.agent.core.publish.model;

/**
 * The server's answer to a publish request: the scan's id and URL, and where to upload its payload.
 */
public final class PublishResponse {

    public final String buildScanId;
    public final String buildScanUrl;
    public final String uploadUrl;
    public final String uploadToken;

    /**
     * Nothing is checked; each value is kept exactly as passed, nulls included.
     */
    public PublishResponse(String buildScanId, String buildScanUrl, String uploadUrl, String uploadToken) {
        this.buildScanId = buildScanId;
        this.buildScanUrl = buildScanUrl;
        this.uploadUrl = uploadUrl;
        this.uploadToken = uploadToken;
    }
}
