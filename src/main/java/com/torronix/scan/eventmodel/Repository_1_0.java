/*
 * Describes one repository with an id, a type, a name and a map of further properties whose values
 * may be of any type. Type, name and map all go through checkNotNull, and the map is then passed
 * to copyMap.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;

@GradleVersion(sinceVersion = "4.10")
@PluginVersion(sinceVersion = "1.16")
public class Repository_1_0 implements EventData {

    public final long id;
    public final String type;
    public final String name;
    /**
     * The value type is a wildcard, so entries can hold strings, numbers or nested structures
     * alike, and readers must check each value's type.
     */
    public final Map<String, ?> properties;

    @JsonCreator
    public Repository_1_0(@HashId long id, String type, String name, Map<String, ?> properties) {
        this.id = id;
        this.type = Preconditions.checkNotNull(type);
        this.name = Preconditions.checkNotNull(name);
        this.properties = Preconditions.copyMap(Preconditions.checkNotNull(properties));
    }

    /**
     * Renders properties through Utils.describe rather than the map's own toString, so the printed
     * form depends on that helper.
     */
    @Override
    public String toString() {
        return "Repository_1_0{" +
            "id=" + id +
            ", type='" + type + '\'' +
            ", name='" + name + '\'' +
            ", properties=" + Utils.describe(properties) +
            '}';
    }
}
