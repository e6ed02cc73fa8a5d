package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.eventmodel.listener.UserCodeApplicationRef_1_0;

/**
 * Pairs an application reference with the callback participant made from it, as stored by
 * application id in the event tracker.
 */
final class UserCodeOwner {

    final UserCodeApplicationRef_1_0 ref;
    final CallbackParticipant participant;

    UserCodeOwner(UserCodeApplicationRef_1_0 ref, CallbackParticipant participant) {
        this.ref = ref;
        this.participant = participant;
    }

}
