/*
 * Event data holding an id marked HashId, a UserCodeApplicationRef_1_0 and a registration point
 * string. The JsonCreator constructor rejects a null application or registration point with
 * NullPointerException, and toString quotes the string.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

public class LifecycleListenerExecutionStarted_1_0 implements EventData {

    public final long id;
    public final UserCodeApplicationRef_1_0 application;
    public final String registrationPoint;

    @JsonCreator
    public LifecycleListenerExecutionStarted_1_0(@HashId long id, UserCodeApplicationRef_1_0 application, String registrationPoint) {
        this.id = id;
        // The application is checked before the registration point, so when both are null the
        // exception comes from this line.
        this.application = Preconditions.checkNotNull(application);
        this.registrationPoint = Preconditions.checkNotNull(registrationPoint);
    }

    @Override
    public String toString() {
        return "LifecycleListenerExecutionStarted_1_0{" +
            "id=" + id +
            ", application=" + application +
            ", registrationPoint='" + registrationPoint + '\'' +
            '}';
    }
}
