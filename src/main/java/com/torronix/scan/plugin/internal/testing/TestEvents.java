/*
 * Wires up test event capture by passing the event sink, build operations and exception store on
 * to the test operation listener's registration.
 */
package com.torronix.scan.plugin.internal.testing;

import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.operation.listener.BuildOperations;

final public class TestEvents {

    public static void register(EventSink eventSink, BuildOperations buildOperations, ExceptionDataStore exceptionDataStore) {
        TestOperationListener.register(eventSink, buildOperations, exceptionDataStore);
    }

    private TestEvents() {
    }

}
