/*
 * Encodes and decodes the upload-settings event. Its single boolean travels as bit 0 of a one-byte
 * header, and no other bytes follow. The write path packs the flag with HeaderFlags.combine and
 * emits it, and the read path reads that byte back and tests bit 0, so both sides must use the
 * same bit index.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;
import com.torronix.scan.eventmodel.BuildScanUploadSettings_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildScanUploadSettingsSerializer extends KryoSerializer {
    public BuildScanUploadSettings_1_0 readEvent(KryoInput kryoInput) {
        return decodeEvent(kryoInput, new ArrayList<>());
    }

    public static void writeEvent(BuildScanUploadSettings_1_0 event, KryoOutput kryoOutput, Map<String, Integer> stringsCache) {
        // True gives header 1 and false gives 0; the string cache goes unused because nothing
        // textual is written.
        PrimitiveWriter.writeHeader(HeaderFlags.combine(event.uploadInBackground), kryoOutput);
    }

    public static BuildScanUploadSettings_1_0 decodeEvent(KryoInput kryoInput, List<String> stringCache) {
        byte presentBitSet = PrimitiveReader.readHeader(kryoInput);
        return new BuildScanUploadSettings_1_0(HeaderFlags.isSet(presentBitSet, 0));
    }

    @Override
    public void writeValue(Object value, KryoOutput output) {
        writeEvent((BuildScanUploadSettings_1_0) value, output, new HashMap<>());
    }

    @Override
    public Object readValue(KryoInput input) {
        return readEvent(input);
    }
}
