package com.torronix.scan.plugin;

import java.net.URI;

/**
 * A build scan that was published, handed to the {@code buildScanPublished} actions.
 */
public interface PublishedBuildScan {

    String getBuildScanId();

    URI getBuildScanUri();
}
