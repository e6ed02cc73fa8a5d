/*
 * Four constants naming kinds of collection callback participant, one of which
 * CollectionCallbackParticipantRef_1_0 requires.
 */
package com.torronix.scan.eventmodel.collectioncallback;

public enum CollectionCallbackParticipantRefType_1 {
    SCRIPT,
    PLUGIN,
    LIFECYCLE_LISTENER,
    COLLECTION_CALLBACK
}
