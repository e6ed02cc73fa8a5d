/*
 * Identifies one execution of a lifecycle listener by its user code application, its registration
 * point and the build operation it runs in. Equality and hashing use all of these. The spec
 * written for the id store contains only the application id, its type and the registration point,
 * not the operation id.
 */
package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.eventmodel.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.ids.IdKey;
import com.torronix.scan.plugin.internal.ids.IdRef;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.SpecBuilder;

import java.util.Objects;

public final class LifecycleListenerExecutionId extends IdRef<LifecycleListenerExecutionId.LifecycleListenerExecutionKey> {

    /**
     * The reference is tied to the given store and key; ids are acquired and released through it
     * by the event tracker.
     */
    LifecycleListenerExecutionId(IdStore<LifecycleListenerExecutionKey> idStore, LifecycleListenerExecutionKey listenerExecutionKey) {
        super(idStore, listenerExecutionKey);
    }

    public static final class LifecycleListenerExecutionKey implements IdKey {

        private final UserCodeApplicationRef_1_0 ref;
        private final String registrationPoint;
        private final Object operationId;

        LifecycleListenerExecutionKey(UserCodeApplicationRef_1_0 codeUnitApplication, String registrationPoint, Object operationId) {
            // All three parts are checked as non-null when the key is built, so equals and
            // hashCode can use them directly.
            this.ref = Preconditions.checkNotNull(codeUnitApplication);
            this.registrationPoint = Preconditions.checkNotNull(registrationPoint);
            this.operationId = Preconditions.checkNotNull(operationId);
        }

        @Override
        public void writeTo(SpecBuilder spec) {
            spec.putLong(ref.id);
            spec.putEnum(ref.type);
            spec.putString(registrationPoint);
        }

        // Keys are equal when they belong to the same listener, registration point and build operation.
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            LifecycleListenerExecutionKey key = (LifecycleListenerExecutionKey) o;

            // The application reference is compared by its id and type, not by the object itself,
            // so two different reference instances with the same values match.
            return ref.id == key.ref.id && ref.type == key.ref.type && registrationPoint.equals(key.registrationPoint) && operationId.equals(key.operationId);
        }

        @Override
        public int hashCode() {
            // Uses the same four fields as equals, keeping equal keys in the same hash bucket.
            return Objects.hash(ref.id, ref.type, registrationPoint, operationId);
        }

    }

}
