/*
 * Collects, per participant, how long the callbacks of each owner ran, and turns that into a
 * serialized data record at the end. Participants get a list index the first time they appear in
 * an aggregate. buildData later maps included participants to compact serialized indexes. It drops
 * zero-duration aggregates, sorts the rest, and writes owner and during indexes only when they
 * change.
 */
package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.eventmodel.CollectionCallbackData_1_0;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.collectioncallback.CollectionCallbackExecutionAggregate_1_0;
import com.torronix.scan.eventmodel.collectioncallback.CollectionCallbackParticipantRefType_1;
import com.torronix.scan.eventmodel.collectioncallback.CollectionCallbackParticipantRef_1_0;
import com.torronix.scan.plugin.internal.event.time.Timestamp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Sorts by the during participant's list index, then by the owner's, so the output follows
 * first-seen order instead of identity-map iteration order.
 */
public final class CollectionCallbackTracker {

    /**
     * Comparator used to stabilize callback execution record order.
     */
    private static final Comparator<CallbackExecutionAggregate> comparator = Comparator
        .comparingInt((CallbackExecutionAggregate e) -> e.during.listIndex)
        .thenComparingInt((CallbackExecutionAggregate e) -> e.owner.listIndex);

    /**
     * Participants in the order their indexes were assigned; a participant's position always
     * equals its listIndex.
     */
    private final List<CallbackParticipant> participants = new ArrayList<>();

    public CallbackExecutionAggregate.Execution recordExecution(CallbackParticipant during, UserCodeOwner owner, Timestamp startedAt) {
        // The identity map is created lazily, so participants with no callbacks keep a null map,
        // which buildData skips.
        if (during.aggregates == null) {
            during.aggregates = new IdentityHashMap<>();
        }

        // Only one aggregate exists per (during, owner) pair; indexes are assigned only when that
        // pair is first seen, and each call then starts a new execution on the shared aggregate.
        return during.aggregates.computeIfAbsent(owner.participant, participant -> new CallbackExecutionAggregate(assignIndex(during), assignIndex(owner.participant))).start(startedAt);
    }

    /**
     * Assign index to a callback participant so the reference in the aggregate record
     * can be resolved during finalization. Keep track of the new participant
     * to be included during serialization.
     */
    private CallbackParticipant assignIndex(CallbackParticipant participant) {
        if (participant.listIndex == -1) {
            participant.listIndex = participants.size();
            // The reference id is the size before add, so it equals the new listIndex; for
            // example, the fourth participant gets listIndex 3 and reference id 3.
            participant.callbackRef = new CallbackParticipant(new CollectionCallbackParticipantRef_1_0(participants.size(), CollectionCallbackParticipantRefType_1.COLLECTION_CALLBACK));
            participants.add(participant);
        }
        return participant;
    }

    @Nullable
    public CollectionCallbackData_1_0 buildData() {
        // With nothing recorded, no data record is produced at all.
        if (participants.isEmpty()) {
            return null;
        }

        // Maps a list index to its serialized index; participants that are not included are left
        // at 0 here.
        long[] participantsRemapping = new long[participants.size()];

        List<CollectionCallbackParticipantRef_1_0> serializedParticipants = new ArrayList<>();
        List<CallbackExecutionAggregate> nonZeroDurationExecutionAggregates = new ArrayList<>(participants.size() * 2);

        for (CallbackParticipant participant : participants) {
            if (participant.included) {
                // Serialized indexes are dense, counting only included participants; for example,
                // if list entries 0 and 2 are included, they become 0 and 1.
                int newIndex = serializedParticipants.size();
                participantsRemapping[participant.listIndex] = newIndex;
                participant.serializedIndex = newIndex;

                CollectionCallbackParticipantRef_1_0 ref = participant.participantRef;

                // Resolve the indexes in the COLLECTION_CALLBACK reference.
                if (ref.type == CollectionCallbackParticipantRefType_1.COLLECTION_CALLBACK) {
                    // A reference's id holds a tracker list index, translated through the
                    // remapping filled in earlier in this loop.
                    long newParticipantIndex = participantsRemapping[(int) ref.id];
                    ref = new CollectionCallbackParticipantRef_1_0(newParticipantIndex, CollectionCallbackParticipantRefType_1.COLLECTION_CALLBACK);
                }

                serializedParticipants.add(ref);
            }

            // Aggregates are gathered from every participant, whether or not it is included.
            if (participant.aggregates != null) {
                for (CallbackExecutionAggregate executionAggregate : participant.aggregates.values()) {
                    // Remove empty duration calls.
                    if (executionAggregate.duration > 0) {
                        nonZeroDurationExecutionAggregates.add(executionAggregate);
                    }
                }
            }
        }

        // Stabilize aggregate order.
        nonZeroDurationExecutionAggregates.sort(comparator);

        List<CollectionCallbackExecutionAggregate_1_0> serializedAggregates = serializeAggregates(nonZeroDurationExecutionAggregates);

        return new CollectionCallbackData_1_0(serializedParticipants, serializedAggregates);
    }

    // Owner and during indexes are only written when they differ from the previous aggregate.
    private List<CollectionCallbackExecutionAggregate_1_0> serializeAggregates(List<CallbackExecutionAggregate> aggregates) {
        List<CollectionCallbackExecutionAggregate_1_0> serialized = new ArrayList<>(aggregates.size());

        // Starting at -1 makes the first aggregate always write both indexes.
        int previousOwner = -1;
        int previousDuring = -1;

        for (CallbackExecutionAggregate aggregate : aggregates) {
            Integer owner = null;
            // Example: (during 0, owner 1) followed by (during 0, owner 2) writes during 0 and
            // owner 1, then a null during and owner 2.
            if (previousOwner < 0 || previousOwner != aggregate.owner.serializedIndex) {
                previousOwner = owner = aggregate.owner.serializedIndex;
            }

            Integer during = null;
            if (previousDuring < 0 || previousDuring != aggregate.during.serializedIndex) {
                previousDuring = during = aggregate.during.serializedIndex;
            }

            // A null index means it is the same as in the preceding aggregate.
            serialized.add(new CollectionCallbackExecutionAggregate_1_0(during, owner, aggregate.duration));
        }

        return serialized;
    }

}
