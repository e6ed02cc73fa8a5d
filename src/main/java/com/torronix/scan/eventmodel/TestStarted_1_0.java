/*
 * Event data holding task and test ids marked HashId, an optional parent id, a required name, an
 * optional class name and a composite flag. The JsonCreator constructor checks only the name for
 * null, and toString prints every field.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

public class TestStarted_1_0 implements EventData {

    public final long task;
    public final long id;
    /**
     * A null parent is stored as is; a present one is marked HashId like task and id.
     */
    @Nullable
    public final Long parent;
    public final String name;
    /**
     * toString prints a null class name as className='null', which looks the same as the text
     * "null".
     */
    @Nullable
    public final String className;
    public final boolean composite;

    @JsonCreator
    public TestStarted_1_0(@HashId long task, @HashId long id, @Nullable @HashId Long parent, String name, @Nullable String className, boolean composite) {
        this.task = task;
        this.id = id;
        this.parent = parent;
        // The only null check here; an empty name is accepted.
        this.name = Preconditions.checkNotNull(name);
        this.className = className;
        this.composite = composite;
    }

    @Override
    public String toString() {
        return "TestStarted_1_0{" +
            "task=" + task +
            ", id=" + id +
            ", parent=" + parent +
            ", name='" + name + '\'' +
            ", className='" + className + '\'' +
            ", composite=" + composite +
            '}';
    }
}
