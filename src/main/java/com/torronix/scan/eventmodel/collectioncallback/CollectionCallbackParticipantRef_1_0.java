/*
 * Refers to a collection callback participant by a numeric id and a required type; the JsonCreator
 * constructor throws NullPointerException for a null type and stores the id unchecked. Unlike the
 * other refs, its id carries no HashId mark.
 */
package com.torronix.scan.eventmodel.collectioncallback;

import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * A participant of collection callbacks. For COLLECTION_CALLBACK the id is the index of another
 * participant.
 */
public class CollectionCallbackParticipantRef_1_0 {

    public final long id;
    public final CollectionCallbackParticipantRefType_1 type;

    @JsonCreator
    public CollectionCallbackParticipantRef_1_0(long id, CollectionCallbackParticipantRefType_1 type) {
        this.id = id;
        // Only the type is checked; for COLLECTION_CALLBACK the id is not compared against any
        // list here.
        this.type = Preconditions.checkNotNull(type);
    }

    @Override
    public String toString() {
        return "CollectionCallbackParticipantRef_1_0{" +
            "id=" + id +
            ", type=" + type +
            '}';
    }
}
