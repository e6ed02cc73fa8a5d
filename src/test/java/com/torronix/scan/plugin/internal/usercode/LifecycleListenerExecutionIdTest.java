/*
 * Checks that lifecycle listener execution ids drawn from one IdStore tell apart the listeners of
 * a single operation. Each key combines an application ref, a listener name and an operation
 * object. Changing the name or the ref type gives a new id, while a new id object built from an
 * equal key gets the id already held.
 */
package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.eventmodel.listener.UserCodeApplicationRefType_1;
import com.torronix.scan.eventmodel.listener.UserCodeApplicationRef_1_0;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStores;
import com.torronix.scan.plugin.internal.usercode.LifecycleListenerExecutionId.LifecycleListenerExecutionKey;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class LifecycleListenerExecutionIdTest {

    @Test
    void listenersOfOneOperationGetTheirOwnIds() {
        IdStore<LifecycleListenerExecutionKey> store = IdStores.forKeys();
        // A plain object stands for the operation, so all keys share it and only the ref or the
        // name varies.
        Object operation = new Object();
        UserCodeApplicationRef_1_0 plugin = new UserCodeApplicationRef_1_0(1, UserCodeApplicationRefType_1.PLUGIN);
        LifecycleListenerExecutionId afterEvaluate = new LifecycleListenerExecutionId(store, new LifecycleListenerExecutionKey(plugin, "Project.afterEvaluate", operation));
        LifecycleListenerExecutionId beforeEvaluate = new LifecycleListenerExecutionId(store, new LifecycleListenerExecutionKey(plugin, "Project.beforeEvaluate", operation));
        LifecycleListenerExecutionId script = new LifecycleListenerExecutionId(store,
            new LifecycleListenerExecutionKey(new UserCodeApplicationRef_1_0(1, UserCodeApplicationRefType_1.SCRIPT), "Project.afterEvaluate", operation));

        long id = afterEvaluate.acquireId();
        assertNotEquals(id, beforeEvaluate.acquireId());
        assertNotEquals(id, script.acquireId());
        // Unlike the separate equal keys in IdStoresTest, an equal key wrapped in a new
        // LifecycleListenerExecutionId gets the id that is already acquired.
        assertEquals(id, new LifecycleListenerExecutionId(store, new LifecycleListenerExecutionKey(plugin, "Project.afterEvaluate", operation)).acquireId());
    }
}
