/*
 * Receives the host's build operation callbacks and routes them to typed handlers. started creates
 * an OperationFinishContext linked to the parent's context and stores it by operation id. progress
 * and finished look that context up, and finished removes it. Every event goes to every
 * Registration, and each registration passes it on only when the operation's details are of its
 * class. The context map and the copy-on-write lists let callbacks arrive on several threads while
 * handlers are still being registered.
 */
package com.torronix.scan.plugin.internal.operation.listener;

import com.torronix.scan.plugin.internal.event.time.Timestamp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.gradle.internal.operations.BuildOperationDescriptor;
import org.gradle.internal.operations.BuildOperationListener;
import org.gradle.internal.operations.BuildOperationType;
import org.gradle.internal.operations.OperationFinishEvent;
import org.gradle.internal.operations.OperationIdentifier;
import org.gradle.internal.operations.OperationProgressEvent;
import org.gradle.internal.operations.OperationStartEvent;

/**
 * Adapts the host's build operation listener: keeps a context for every running operation and
 * hands the operations of each registered type to its handlers.
 */
public final class BuildOperations implements BuildOperationListener {

    /**
     * Called when an operation whose details match starts. The context can store values for later
     * handlers and child operations.
     */
    public interface StartedHandler<D> {
        void started(OperationContext ctx, D details);
    }

    /**
     * The result is null when the operation's result is missing or not of the registered result
     * type.
     */
    public interface FinishedHandler<D, R> {
        void finished(OperationFinishContext ctx, D details, R result);
    }

    /**
     * Receives the progress event time and its details cast to the progress type the handler was
     * registered with.
     */
    public interface ProgressHandler<D, P> {
        void progress(OperationContext ctx, D details, Timestamp timestamp, P progress);
    }

    /**
     * Holds an entry for each operation from its start callback to its finish callback. Operations
     * started before this listener was attached have no entry.
     */
    private final Map<OperationIdentifier, OperationFinishContext> contexts = new ConcurrentHashMap<>();
    private final List<Registration<?, ?>> registrations = new CopyOnWriteArrayList<>();

    /**
     * The details and result classes are the type arguments of the type's BuildOperationType.
     */
    @SuppressWarnings("unchecked")
    public <D, R> Registration<D, R> forType(Class<? extends BuildOperationType<D, R>> type) {
        // Only interfaces the class implements directly are searched. A type that gets
        // BuildOperationType through a superclass or a sub-interface ends in the exception below.
        for (Type superType : type.getGenericInterfaces()) {
            if (superType instanceof ParameterizedType && ((ParameterizedType) superType).getRawType() == BuildOperationType.class) {
                Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
                // For a type declared as implementing BuildOperationType<FooDetails, FooResult>,
                // argument 0 is FooDetails and argument 1 is FooResult. The cast to Class assumes
                // both arguments are plain classes.
                Registration<D, R> registration = new Registration<>((Class<D>) arguments[0], (Class<R>) arguments[1]);
                registrations.add(registration);
                return registration;
            }
        }
        throw new IllegalArgumentException(type.getName() + " does not implement " + BuildOperationType.class.getName());
    }

    @Override
    public void started(BuildOperationDescriptor operation, OperationStartEvent event) {
        // A parent that has no stored context, including a root without a parent id, leaves this
        // context without a parent, so find stops here.
        OperationContext parent = operation.getParentId() == null ? null : contexts.get(operation.getParentId());
        OperationFinishContext ctx = new OperationFinishContext(operation.getId(), parent, Timestamp.ofMillis(event.getStartTime()), operation.getDetails());
        // Stored before the handlers run, so progress and child operations that arrive later can
        // find this context.
        contexts.put(operation.getId(), ctx);
        for (Registration<?, ?> registration : registrations) {
            registration.started(ctx, operation.getDetails());
        }
    }

    @Override
    public void progress(OperationIdentifier operationId, OperationProgressEvent event) {
        // Progress for an operation with no context is dropped. The details come from the stored
        // context because the progress callback carries only the id.
        OperationFinishContext ctx = contexts.get(operationId);
        if (ctx != null) {
            for (Registration<?, ?> registration : registrations) {
                registration.progress(ctx, ctx.details(), Timestamp.ofMillis(event.getTime()), event.getDetails());
            }
        }
    }

    @Override
    public void finished(BuildOperationDescriptor operation, OperationFinishEvent event) {
        // Removed first, so the context can no longer serve as a parent for later operations. The
        // end time is set before any handler sees it.
        OperationFinishContext ctx = contexts.remove(operation.getId());
        if (ctx != null) {
            ctx.finish(Timestamp.ofMillis(event.getEndTime()));
            for (Registration<?, ?> registration : registrations) {
                // Handlers receive the finished context, so they can read endTime and the values
                // stored at start.
                registration.finished(ctx, operation.getDetails(), event.getResult());
            }
        }
    }

    /**
     * The handlers of one build operation type.
     */
    public static final class Registration<D, R> {

        /**
         * Instances of this class are the filter: an operation is handled only if its details
         * object is an instance of it.
         */
        private final Class<D> detailsType;
        /**
         * Results of another class, including null, reach the finished handlers as null.
         */
        private final Class<R> resultType;
        private final List<StartedHandler<D>> startedHandlers = new CopyOnWriteArrayList<>();
        private final List<FinishedHandler<D, R>> finishedHandlers = new CopyOnWriteArrayList<>();
        private final List<ProgressRegistration<D, ?>> progressHandlers = new CopyOnWriteArrayList<>();

        private Registration(Class<D> detailsType, Class<R> resultType) {
            this.detailsType = detailsType;
            this.resultType = resultType;
        }

        /**
         * Returns this so the handlers of one type can be chained after forType.
         */
        public Registration<D, R> onStarted(StartedHandler<D> handler) {
            startedHandlers.add(handler);
            return this;
        }

        public Registration<D, R> onFinished(FinishedHandler<D, R> handler) {
            finishedHandlers.add(handler);
            return this;
        }

        /**
         * Progress is filtered twice, first by the details type in progress below and then by this
         * progress type.
         */
        public <P> Registration<D, R> onProgress(Class<P> progressType, ProgressHandler<D, P> handler) {
            progressHandlers.add(new ProgressRegistration<>(progressType, handler));
            return this;
        }

        private void started(OperationContext ctx, Object details) {
            // Every registration sees every operation, so this check is what limits handlers to
            // their own type.
            if (detailsType.isInstance(details)) {
                for (StartedHandler<D> handler : startedHandlers) {
                    handler.started(ctx, detailsType.cast(details));
                }
            }
        }

        private void finished(OperationFinishContext ctx, Object details, Object result) {
            if (detailsType.isInstance(details)) {
                // a failed operation may have no result
                R typedResult = resultType.isInstance(result) ? resultType.cast(result) : null;
                for (FinishedHandler<D, R> handler : finishedHandlers) {
                    handler.finished(ctx, detailsType.cast(details), typedResult);
                }
            }
        }

        private void progress(OperationContext ctx, Object details, Timestamp timestamp, Object progress) {
            if (detailsType.isInstance(details)) {
                // Each progress registration applies its own type check, so one event may reach
                // several handlers.
                for (ProgressRegistration<D, ?> registration : progressHandlers) {
                    registration.progress(ctx, detailsType.cast(details), timestamp, progress);
                }
            }
        }
    }

    /**
     * Pairs a progress handler with the class its progress details must have.
     */
    private static final class ProgressRegistration<D, P> {

        private final Class<P> progressType;
        private final ProgressHandler<D, P> handler;

        private ProgressRegistration(Class<P> progressType, ProgressHandler<D, P> handler) {
            this.progressType = progressType;
            this.handler = handler;
        }

        private void progress(OperationContext ctx, D details, Timestamp timestamp, Object progress) {
            // Progress whose details are of another class, or null, is skipped.
            if (progressType.isInstance(progress)) {
                handler.progress(ctx, details, timestamp, progressType.cast(progress));
            }
        }
    }
}
