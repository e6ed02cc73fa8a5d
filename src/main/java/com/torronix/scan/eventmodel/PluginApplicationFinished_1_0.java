/*
 * Holds a single id and nothing else, so any detail about the plugin application has to come from
 * other records through that id; without an equals override, instances compare by identity.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(sinceVersion = "4.0")
@PluginVersion(sinceVersion = "1.9")
public class PluginApplicationFinished_1_0 implements EventData {

    public final long id;

    @JsonCreator
    public PluginApplicationFinished_1_0(@HashId long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "PluginApplicationFinished_1_0{" +
            "id=" + id +
            '}';
    }
}
