/*
 * Event data pairing a key with a value string; the JsonCreator constructor throws
 * NullPointerException if either is null, and toString quotes both.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

public class UserNamedValue_1_0 implements EventData {

    public final String key;
    public final String value;

    @JsonCreator
    public UserNamedValue_1_0(String key, String value) {
        // The key is checked before the value; empty strings pass.
        this.key = Preconditions.checkNotNull(key);
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public String toString() {
        return "UserNamedValue_1_0{" +
            "key='" + key + '\'' +
            ", value='" + value + '\'' +
            '}';
    }
}
