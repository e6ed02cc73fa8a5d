/*
 * Event data pairing a label with a url string; the JsonCreator constructor throws
 * NullPointerException if either is null, and toString quotes both.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

public class UserLink_1_0 implements EventData {

    public final String label;
    public final String url;

    @JsonCreator
    public UserLink_1_0(String label, String url) {
        // The url is kept as a plain string, with no format check.
        this.label = Preconditions.checkNotNull(label);
        this.url = Preconditions.checkNotNull(url);
    }

    @Override
    public String toString() {
        return "UserLink_1_0{" +
            "label='" + label + '\'' +
            ", url='" + url + '\'' +
            '}';
    }
}
