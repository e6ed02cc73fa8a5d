/*
 * Writes a single upload-settings event carrying the enabled flag, stamped with the raw value of
 * the end-of-build timestamp.
 */
package com.torronix.scan.plugin.internal.upload;

import com.torronix.scan.eventmodel.BuildScanUploadSettings_1_0;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.Timestamp;

public final class UploadSettingsEvents {

    public static void publish(EventSink eventSink, Timestamp endOfBuildTimestamp, boolean enabled) {
        BuildScanUploadSettings_1_0 uploadSettings = new BuildScanUploadSettings_1_0(enabled);
        eventSink.write(endOfBuildTimestamp.value(), uploadSettings);
    }

    private UploadSettingsEvents() {
    }

}
