/*
 * Build scan extension plus internal publish, scan-result retrieval and reset operations.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.scan.plugin.internal.BuildScanSummary;

public interface BuildScanExtensionFacade extends BuildScanExtensionWithHiddenFeatures {

    void publish();

    BuildScanSummary getScanResult();

    void reset();

}
