/*
 * Holds one immutable boolean, uploadInBackground, which is set through the Jackson creator
 * constructor and printed by toString.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

public class BuildScanUploadSettings_1_0 implements EventData {

    /**
     * The Kryo serializer stores this as header bit 0, so it costs no extra bytes.
     */
    public final boolean uploadInBackground;

    @JsonCreator
    public BuildScanUploadSettings_1_0(boolean uploadInBackground) {
        this.uploadInBackground = uploadInBackground;
    }

    @Override
    public String toString() {
        return "BuildScanUploadSettings_1_0{" +
            "uploadInBackground=" + uploadInBackground +
            '}';
    }
}
