/*
 * Encodes and decodes BuildCacheRemoteStoreStarted_1_0 events as a header of four presence bits,
 * followed by the present fields in bit order: task, id, cacheKey, archiveSize. The writeValue and
 * readValue overrides reach the instance writeEvent and readEvent, which call the static methods
 * with a new empty string cache. On that path the cache spans one event only. Callers that keep a
 * longer-lived cache can call the static methods directly.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;
import com.torronix.scan.eventmodel.BuildCacheRemoteStoreStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildCacheRemoteStoreStartedSerializer extends KryoSerializer {
    public BuildCacheRemoteStoreStarted_1_0 readEvent(KryoInput kryoInput) {
        return decodeEvent(kryoInput, new ArrayList<>());
    }
    public void writeEvent(BuildCacheRemoteStoreStarted_1_0 event, KryoOutput kryoOutput) {
        writeEvent(event, kryoOutput, new HashMap<>());
    }

	/**
	 * cacheKey goes through writeString with the cache. archiveSize uses writeVarLong rather than
	 * the fixed writeLong used for the two ids, so the reader must use readVarLong to match. An
	 * empty cacheKey clears bit 2 and writes nothing.
	 */
	public static void writeEvent(BuildCacheRemoteStoreStarted_1_0 event, KryoOutput kryoOutput, Map<String, Integer> stringsCache) {
		// write field presence marker
		byte presentBitSet = PrimitiveWriter.writeHeader(HeaderFlags.combine(PrimitiveWriter.isNonZero(event.task), PrimitiveWriter.isNonZero(event.id), PrimitiveWriter.isNonEmpty(event.cacheKey), PrimitiveWriter.isNonZero(event.archiveSize)), kryoOutput);
		if (HeaderFlags.isSet(presentBitSet, 0)) {
		    PrimitiveWriter.writeLong(event.task, kryoOutput);
		}
		if (HeaderFlags.isSet(presentBitSet, 1)) {
		    PrimitiveWriter.writeLong(event.id, kryoOutput);
		}
		if (HeaderFlags.isSet(presentBitSet, 2)) {
		    PrimitiveWriter.writeString(event.cacheKey, kryoOutput, stringsCache);
		}
		if (HeaderFlags.isSet(presentBitSet, 3)) {
		    PrimitiveWriter.writeVarLong(event.archiveSize, kryoOutput);
		}
	}

	/**
	 * A cleared bit yields the field's default: 0 for the three longs and an empty string for
	 * cacheKey. The empty string passes the constructor's null check, so an event whose bit 2 is
	 * clear still decodes.
	 */
	public static BuildCacheRemoteStoreStarted_1_0 decodeEvent(KryoInput kryoInput, List<String> stringCache) {
		// read in presence marker in order to determine which fields are serialized
		byte presentBitSet = PrimitiveReader.readHeader(kryoInput);
		// Task [long]
		long task = HeaderFlags.isSet(presentBitSet, 0) ? PrimitiveReader.readLong(kryoInput) : 0;
		
		// Id [long]
		long id = HeaderFlags.isSet(presentBitSet, 1) ? PrimitiveReader.readLong(kryoInput) : 0;
		
		// CacheKey [string]
		String cacheKey = HeaderFlags.isSet(presentBitSet, 2) ? PrimitiveReader.readString(kryoInput, stringCache) : "";
		
		// ArchiveSize [long]
		long archiveSize = HeaderFlags.isSet(presentBitSet, 3) ? PrimitiveReader.readVarLong(kryoInput) : 0;
		
		return new BuildCacheRemoteStoreStarted_1_0(task, id, cacheKey, archiveSize);
	}

    @Override
    public void writeValue(Object value, KryoOutput output) {
        writeEvent((BuildCacheRemoteStoreStarted_1_0) value, output);
    }

    @Override
    public Object readValue(KryoInput input) {
        return readEvent(input);
    }
}
