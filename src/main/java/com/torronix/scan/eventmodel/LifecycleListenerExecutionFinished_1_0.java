/*
 * Event data holding only an id marked HashId, built by Jackson through the JsonCreator
 * constructor with no checks; toString prints the id.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

public class LifecycleListenerExecutionFinished_1_0 implements EventData {

    public final long id;

    @JsonCreator
    public LifecycleListenerExecutionFinished_1_0(@HashId long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "LifecycleListenerExecutionFinished_1_0{" +
            "id=" + id +
            '}';
    }
}
