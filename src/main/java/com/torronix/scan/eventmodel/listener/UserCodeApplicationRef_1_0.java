/*
 * Refers to an applied script or plugin by an id marked HashId and a UserCodeApplicationRefType_1;
 * a null type makes the JsonCreator constructor throw NullPointerException, and toString prints
 * both fields.
 */
package com.torronix.scan.eventmodel.listener;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

public class UserCodeApplicationRef_1_0 {

    public final long id;
    public final UserCodeApplicationRefType_1 type;

    @JsonCreator
    public UserCodeApplicationRef_1_0(@HashId long id, UserCodeApplicationRefType_1 type) {
        this.id = id;
        // Only the type is checked; the id is a primitive and cannot be null.
        this.type = Preconditions.checkNotNull(type);
    }

    @Override
    public String toString() {
        return "UserCodeApplicationRef_1_0{" +
            "id=" + id +
            ", type=" + type +
            '}';
    }
}
