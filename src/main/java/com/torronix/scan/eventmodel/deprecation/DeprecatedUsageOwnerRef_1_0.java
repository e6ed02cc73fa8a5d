/*
 * Pairs a DeprecatedUsageOwnerRefType_1, SCRIPT or PLUGIN, with a string id. The JsonCreator
 * constructor checks the type before the id and throws NullPointerException if either is null, and
 * toString quotes the id.
 */
package com.torronix.scan.eventmodel.deprecation;

import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

public class DeprecatedUsageOwnerRef_1_0 {

    public final DeprecatedUsageOwnerRefType_1 type;
    public final String id;

    @JsonCreator
    public DeprecatedUsageOwnerRef_1_0(DeprecatedUsageOwnerRefType_1 type, String id) {
        this.type = Preconditions.checkNotNull(type);
        this.id = Preconditions.checkNotNull(id);
    }

    @Override
    public String toString() {
        return "DeprecatedUsageOwnerRef_1_0{" +
            "type=" + type +
            ", id='" + id + '\'' +
            '}';
    }
}
