/*
 * Assigns each distinct Throwable a numeric id and writes one ExceptionData_1_1 event to the
 * EventSink the first time it is seen. Repeated calls with the same instance return the stored id
 * and write nothing. The event carries a tree of the exception's class name, message, stack frames
 * as strings and its cause chain. The method is synchronized, so an id and its single event are
 * created together even when called from several threads.
 */
package com.torronix.scan.plugin.internal.capture.exception;

import com.torronix.scan.eventmodel.ExceptionData_1_1;
import com.torronix.scan.eventmodel.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.Timestamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Gives each exception an id and writes it once as an exception event, so that events can refer
 * to a failure by its id.
 */
public final class ExceptionDataStore {

    private final EventSink eventSink;
    /**
     * Keyed by identity, not equals: two distinct exception objects that compare equal still get
     * separate ids and separate events. Entries are never removed, so the map holds every
     * exception stored during the build.
     */
    private final Map<Throwable, Long> ids = new IdentityHashMap<>();

    public ExceptionDataStore(EventSink eventSink) {
        this.eventSink = eventSink;
    }

    @Nullable
    public synchronized Long store(@Nullable Throwable exception) {
        if (exception == null) {
            return null;
        }
        Long id = ids.get(exception);
        if (id == null) {
            // Ids are the insertion count: the first exception stored gets 1, the second 2, and so
            // on. Because entries are never removed, no id is reused.
            id = (long) ids.size() + 1;
            ids.put(exception, id);
            // The event is written only on first sight, while the lock is held, so one exception
            // never produces two events.
            eventSink.write(Timestamp.now(), new ExceptionData_1_1(id, tree(exception)));
        }
        return id;
    }

    private static ExceptionTree_1_0 tree(Throwable exception) {
        List<String> stackTrace = new ArrayList<>();
        for (StackTraceElement element : exception.getStackTrace()) {
            stackTrace.add(element.toString());
        }
        // Recursion follows getCause one level at a time and stops at a null cause or at a cause
        // that is the exception itself. Each tree therefore has at most one child.
        List<ExceptionTree_1_0> causes = exception.getCause() == null || exception.getCause() == exception
            ? Collections.<ExceptionTree_1_0>emptyList()
            : Collections.singletonList(tree(exception.getCause()));
        return new ExceptionTree_1_0(exception.getClass().getName(), exception.getMessage(), stackTrace, causes);
    }
}
