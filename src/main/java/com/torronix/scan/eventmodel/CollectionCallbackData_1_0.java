/*
 * Holds the participant references and execution aggregates of a collection callback as two final
 * lists. The object is built either by Jackson through the creator constructor or by the Kryo
 * decoder.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.collectioncallback.CollectionCallbackExecutionAggregate_1_0;
import com.torronix.scan.eventmodel.collectioncallback.CollectionCallbackParticipantRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

public class CollectionCallbackData_1_0 implements EventData {

    public final List<CollectionCallbackParticipantRef_1_0> participants;
    public final List<CollectionCallbackExecutionAggregate_1_0> aggregates;

    @JsonCreator
    public CollectionCallbackData_1_0(List<CollectionCallbackParticipantRef_1_0> participants, List<CollectionCallbackExecutionAggregate_1_0> aggregates) {
        // Each list passes through checkNotNull and then copyList, and the field holds what
        // copyList returns, not the argument itself; the aggregates line below follows the same
        // steps.
        this.participants = Preconditions.copyList(Preconditions.checkNotNull(participants));
        this.aggregates = Preconditions.copyList(Preconditions.checkNotNull(aggregates));
    }

    @Override
    public String toString() {
        return "CollectionCallbackData_1_0{" +
            "participants=" + participants +
            ", aggregates=" + aggregates +
            '}';
    }
}
