package org.gradle.internal.operations;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in host class for Gradle's DefaultBuildOperationListenerManager, with start/progress/finish for a driver.
 */
public class DefaultBuildOperationListenerManager implements BuildOperationListenerManager {

    private final List<BuildOperationListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong(1);
    private final Map<OperationIdentifier, BuildOperationDescriptor> running = new ConcurrentHashMap<>();
    private final BuildOperationListener broadcaster = new BuildOperationListener() {
        @Override
        public void started(BuildOperationDescriptor buildOperation, OperationStartEvent startEvent) {
            for (BuildOperationListener listener : listeners) {
                listener.started(buildOperation, startEvent);
            }
        }

        @Override
        public void progress(OperationIdentifier operationIdentifier, OperationProgressEvent progressEvent) {
            for (BuildOperationListener listener : listeners) {
                listener.progress(operationIdentifier, progressEvent);
            }
        }

        @Override
        public void finished(BuildOperationDescriptor buildOperation, OperationFinishEvent finishEvent) {
            for (BuildOperationListener listener : listeners) {
                listener.finished(buildOperation, finishEvent);
            }
        }
    };

    @Override
    public void addListener(BuildOperationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(BuildOperationListener listener) {
        listeners.remove(listener);
    }

    public OperationIdentifier start(OperationIdentifier parent, Object details) {
        OperationIdentifier id = new OperationIdentifier(ids.getAndIncrement());
        BuildOperationDescriptor descriptor = new BuildOperationDescriptor(id, parent, details);
        running.put(id, descriptor);
        broadcaster.started(descriptor, new OperationStartEvent(System.currentTimeMillis()));
        return id;
    }

    public void progress(OperationIdentifier id, Object details) {
        broadcaster.progress(id, new OperationProgressEvent(System.currentTimeMillis(), details));
    }

    public void finish(OperationIdentifier id, Object result) {
        BuildOperationDescriptor descriptor = running.remove(id);
        broadcaster.finished(descriptor, new OperationFinishEvent(System.currentTimeMillis(), result));
    }
}
