/*
 * Event data holding one tag string; the JsonCreator constructor throws NullPointerException for a
 * null tag, accepts an empty one, and toString quotes it.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

public class UserTag_1_0 implements EventData {

    public final String tag;

    @JsonCreator
    public UserTag_1_0(String tag) {
        this.tag = Preconditions.checkNotNull(tag);
    }

    @Override
    public String toString() {
        return "UserTag_1_0{" +
            "tag='" + tag + '\'' +
            '}';
    }
}
