/*
 * Serializes BuildCacheUnpackFinished_1_0 events as a presence-bit header followed by the fields
 * that are present, and rebuilds them in the same order. Bit 0 carries id as a fixed long and bit
 * 1 carries archiveEntryCount as a variable-length long. Bit 2 carries the failure, whose
 * exception tree is handed to ExceptionTreeSerializer with the same string cache as the event. The
 * instance entry points used by writeValue and readValue start each call with an empty cache.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;
import com.torronix.scan.eventmodel.BuildCacheUnpackFinished_1_0;
import com.torronix.scan.eventmodel.exception.ExceptionTree_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildCacheUnpackFinishedSerializer extends KryoSerializer {
    public BuildCacheUnpackFinished_1_0 readEvent(KryoInput kryoInput) {
        return decodeEvent(kryoInput, new ArrayList<>());
    }
    public void writeEvent(BuildCacheUnpackFinished_1_0 event, KryoOutput kryoOutput) {
        writeEvent(event, kryoOutput, new HashMap<>());
    }

	/**
	 * archiveEntryCount and failure are tested for null rather than zero, so a count of 0 is still
	 * written and decodes as 0, not null.
	 */
	public static void writeEvent(BuildCacheUnpackFinished_1_0 event, KryoOutput kryoOutput, Map<String, Integer> stringsCache) {
		// write field presence marker
		byte presentBitSet = PrimitiveWriter.writeHeader(HeaderFlags.combine(PrimitiveWriter.isNonZero(event.id), PrimitiveWriter.isNonNull(event.archiveEntryCount), PrimitiveWriter.isNonNull(event.failure)), kryoOutput);
		if (HeaderFlags.isSet(presentBitSet, 0)) {
		    PrimitiveWriter.writeLong(event.id, kryoOutput);
		}
		if (HeaderFlags.isSet(presentBitSet, 1)) {
		    PrimitiveWriter.writeVarLong(event.archiveEntryCount, kryoOutput);
		}
		if (HeaderFlags.isSet(presentBitSet, 2)) {
		    ExceptionTreeSerializer.write(event.failure, kryoOutput, stringsCache);
		}
	}

	/**
	 * Reads in the writer's bit order. A missing count or failure stays null, and a missing id
	 * becomes 0.
	 */
	public static BuildCacheUnpackFinished_1_0 decodeEvent(KryoInput kryoInput, List<String> stringCache) {
		// read in presence marker in order to determine which fields are serialized
		byte presentBitSet = PrimitiveReader.readHeader(kryoInput);
		// Id [long]
		long id = HeaderFlags.isSet(presentBitSet, 0) ? PrimitiveReader.readLong(kryoInput) : 0;
		
		// ArchiveEntryCount [long]
		Long archiveEntryCount = HeaderFlags.isSet(presentBitSet, 1) ? PrimitiveReader.readVarLong(kryoInput) : null;
		
		// Failure [object]
		ExceptionTree_1_0 failure = HeaderFlags.isSet(presentBitSet, 2) ? ExceptionTreeSerializer.read(kryoInput, stringCache) : null;
		
		return new BuildCacheUnpackFinished_1_0(id, archiveEntryCount, failure);
	}

    @Override
    public void writeValue(Object value, KryoOutput output) {
        writeEvent((BuildCacheUnpackFinished_1_0) value, output);
    }

    @Override
    public Object readValue(KryoInput input) {
        return readEvent(input);
    }
}
