package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.eventmodel.collectioncallback.CollectionCallbackParticipantRefType_1;
import com.torronix.scan.eventmodel.collectioncallback.CollectionCallbackParticipantRef_1_0;
import com.torronix.scan.eventmodel.listener.UserCodeApplicationRefType_1;
import com.torronix.scan.eventmodel.listener.UserCodeApplicationRef_1_0;

import java.util.Map;

/**
 * Participant of collection callbacks tracked during build operations.
 */
public final class CallbackParticipant {

    /**
     * Reference written for this participant when it is serialized.
     */
    final CollectionCallbackParticipantRef_1_0 participantRef;

    /**
     * Index of this participant in the tracker's participant list, or -1 if none was assigned yet.
     */
    int listIndex = -1;

    /**
     * Index of this participant in the serialized participant list, or -1 if it was not serialized.
     */
    int serializedIndex = -1;

    /**
     * This is only used during serialization.
     */
    boolean included;

    /**
     * Reference of kind COLLECTION_CALLBACK with the index of this participant;
     * null until an index is assigned.
     */
    CallbackParticipant callbackRef;

    /**
     * Execution aggregates of the callbacks run during this participant, keyed by owner participant (by identity).
     */
    Map<CallbackParticipant, CallbackExecutionAggregate> aggregates;

    CallbackParticipant(CollectionCallbackParticipantRef_1_0 participantRef) {
        this.participantRef = participantRef;
    }

    /**
     * Every type other than SCRIPT is written as PLUGIN.
     */
    static CallbackParticipant fromApplicationRef(UserCodeApplicationRef_1_0 appRef) {
        return new CallbackParticipant(new CollectionCallbackParticipantRef_1_0(
            appRef.id,
            appRef.type == UserCodeApplicationRefType_1.SCRIPT ? CollectionCallbackParticipantRefType_1.SCRIPT : CollectionCallbackParticipantRefType_1.PLUGIN
        ));
    }

    /**
     * Calls acquireId again on the same id reference to obtain the participant id.
     */
    static CallbackParticipant fromListenerExecution(LifecycleListenerExecutionId listenerExecutionIdRef) {
        return new CallbackParticipant(new CollectionCallbackParticipantRef_1_0(
            listenerExecutionIdRef.acquireId(),
            CollectionCallbackParticipantRefType_1.LIFECYCLE_LISTENER
        ));
    }

}
