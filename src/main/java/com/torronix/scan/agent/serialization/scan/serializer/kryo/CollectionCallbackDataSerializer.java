/*
 * Encodes and decodes a collection-callback event as two count-prefixed lists: participant
 * references first, then execution aggregates. Each participant is an enum ordinal followed by a
 * fixed eight-byte id. Each aggregate is a header byte whose bits 0 and 1 flag a non-null during
 * and owner, then the present ones as varints, then the duration as a varlong. decodeEvent must
 * read fields in exactly the order writeEvent writes them, because the stream carries no field
 * tags.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;
import com.torronix.scan.eventmodel.CollectionCallbackData_1_0;
import com.torronix.scan.eventmodel.collectioncallback.CollectionCallbackExecutionAggregate_1_0;
import com.torronix.scan.eventmodel.collectioncallback.CollectionCallbackParticipantRefType_1;
import com.torronix.scan.eventmodel.collectioncallback.CollectionCallbackParticipantRef_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionCallbackDataSerializer extends KryoSerializer {
    public CollectionCallbackData_1_0 readEvent(KryoInput kryoInput) {
        return decodeEvent(kryoInput, new ArrayList<>());
    }

    public static void writeEvent(CollectionCallbackData_1_0 event, KryoOutput kryoOutput, Map<String, Integer> stringsCache) {
        // The count comes before the entries so the reader knows how many to read; an empty list
        // writes only the count 0.
        PrimitiveWriter.writeVarInt(event.participants.size(), kryoOutput);
        for (CollectionCallbackParticipantRef_1_0 participant : event.participants) {
            // Type goes before id, and the reader keeps this stream order even though the
            // constructor takes id first.
            PrimitiveWriter.writeEnum(participant.type, kryoOutput);
            PrimitiveWriter.writeLong(participant.id, kryoOutput);
        }
        PrimitiveWriter.writeVarInt(event.aggregates.size(), kryoOutput);
        for (CollectionCallbackExecutionAggregate_1_0 aggregate : event.aggregates) {
            // Example: during=3 and owner=null give header 1, so only during is written before the
            // duration.
            byte presentBitSet = PrimitiveWriter.writeHeader(HeaderFlags.combine(PrimitiveWriter.isNonNull(aggregate.during), PrimitiveWriter.isNonNull(aggregate.owner)), kryoOutput);
            if (HeaderFlags.isSet(presentBitSet, 0)) {
                PrimitiveWriter.writeVarInt(aggregate.during, kryoOutput);
            }
            if (HeaderFlags.isSet(presentBitSet, 1)) {
                PrimitiveWriter.writeVarInt(aggregate.owner, kryoOutput);
            }
            // Duration has no presence bit, so writeEvent writes it for every aggregate.
            PrimitiveWriter.writeVarLong(aggregate.duration, kryoOutput);
        }
    }

    public static CollectionCallbackData_1_0 decodeEvent(KryoInput kryoInput, List<String> stringCache) {
        List<CollectionCallbackParticipantRef_1_0> participants = new ArrayList<>();
        // The loop counts down from the stored size, so a count of 0 skips the body entirely.
        for (int i = PrimitiveReader.readVarInt(kryoInput); i > 0; i--) {
            CollectionCallbackParticipantRefType_1 type = PrimitiveReader.readEnum(CollectionCallbackParticipantRefType_1.class, kryoInput);
            // The enum was already read into type above, so readLong here consumes the id in
            // stream order, even though the constructor receives it first.
            participants.add(new CollectionCallbackParticipantRef_1_0(PrimitiveReader.readLong(kryoInput), type));
        }
        List<CollectionCallbackExecutionAggregate_1_0> aggregates = new ArrayList<>();
        for (int i = PrimitiveReader.readVarInt(kryoInput); i > 0; i--) {
            byte presentBitSet = PrimitiveReader.readHeader(kryoInput);
            // An absent field comes back as null, which restores the null the writer skipped; bit
            // 0 must be tested and read before bit 1.
            Integer during = HeaderFlags.isSet(presentBitSet, 0) ? PrimitiveReader.readVarInt(kryoInput) : null;
            Integer owner = HeaderFlags.isSet(presentBitSet, 1) ? PrimitiveReader.readVarInt(kryoInput) : null;
            aggregates.add(new CollectionCallbackExecutionAggregate_1_0(during, owner, PrimitiveReader.readVarLong(kryoInput)));
        }
        return new CollectionCallbackData_1_0(participants, aggregates);
    }

    @Override
    public void writeValue(Object value, KryoOutput output) {
        writeEvent((CollectionCallbackData_1_0) value, output, new HashMap<>());
    }

    @Override
    public Object readValue(KryoInput input) {
        return readEvent(input);
    }
}
