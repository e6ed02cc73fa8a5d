/*
 * Converts BuildCacheRemoteStoreFinished_1_1 events to and from a compact binary form: a header
 * byte of presence bits, then only the fields whose bit is set. The writeValue and readValue
 * overrides go through the instance writeEvent and readEvent, which call the static methods with a
 * new empty string cache on each call. Writer and reader must handle the fields in the same bit
 * order, id (0), stored (1), failureId (2), or the stream falls out of step.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;
import com.torronix.scan.eventmodel.BuildCacheRemoteStoreFinished_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildCacheRemoteStoreFinishedSerializer extends KryoSerializer {
    public BuildCacheRemoteStoreFinished_1_1 readEvent(KryoInput kryoInput) {
        return decodeEvent(kryoInput, new ArrayList<>());
    }
    public void writeEvent(BuildCacheRemoteStoreFinished_1_1 event, KryoOutput kryoOutput) {
        writeEvent(event, kryoOutput, new HashMap<>());
    }

	/**
	 * Bit 0 is set only for a non-zero id, so an id of 0 takes no bytes and decodes back to 0.
	 * Bits 1 and 2 are cleared when stored or failureId is null.
	 */
	public static void writeEvent(BuildCacheRemoteStoreFinished_1_1 event, KryoOutput kryoOutput, Map<String, Integer> stringsCache) {
		// write field presence marker
		byte presentBitSet = PrimitiveWriter.writeHeader(HeaderFlags.combine(PrimitiveWriter.isNonZero(event.id), PrimitiveWriter.isNonNull(event.stored), PrimitiveWriter.isNonNull(event.failureId)), kryoOutput);
		if (HeaderFlags.isSet(presentBitSet, 0)) {
		    PrimitiveWriter.writeLong(event.id, kryoOutput);
		}
		if (HeaderFlags.isSet(presentBitSet, 1)) {
		    PrimitiveWriter.writeBoolean(event.stored, kryoOutput);
		}
		if (HeaderFlags.isSet(presentBitSet, 2)) {
		    PrimitiveWriter.writeLong(event.failureId, kryoOutput);
		}
	}

	/**
	 * Mirrors writeEvent, giving each absent field its default: 0 for id and null for the two
	 * boxed fields.
	 */
	public static BuildCacheRemoteStoreFinished_1_1 decodeEvent(KryoInput kryoInput, List<String> stringCache) {
		// read in presence marker in order to determine which fields are serialized
		byte presentBitSet = PrimitiveReader.readHeader(kryoInput);
		// Id [long]
		long id = HeaderFlags.isSet(presentBitSet, 0) ? PrimitiveReader.readLong(kryoInput) : 0;
		
		// Stored [boolean]
		Boolean stored = HeaderFlags.isSet(presentBitSet, 1) ? kryoInput.readBoolean() : null;
		
		// FailureId [long]
		Long failureId = HeaderFlags.isSet(presentBitSet, 2) ? PrimitiveReader.readLong(kryoInput) : null;
		
		// The constructor's precondition throws if the header had both or neither of bits 1 and 2
		// set, so a stream must carry exactly one of stored and failureId.
		return new BuildCacheRemoteStoreFinished_1_1(id, stored, failureId);
	}

    @Override
    public void writeValue(Object value, KryoOutput output) {
        writeEvent((BuildCacheRemoteStoreFinished_1_1) value, output);
    }

    @Override
    public Object readValue(KryoInput input) {
        return readEvent(input);
    }
}
