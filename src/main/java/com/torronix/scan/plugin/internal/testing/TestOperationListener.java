/*
 * Turns Gradle test-execution build operations into test started, output and finished events. The
 * operation for a root descriptor stands for the whole test task: it puts a TestTaskTracker into
 * its context. Each nested test operation finds that tracker and creates a TestExecutionState,
 * which emits the start event and takes an id from the tracker's id store. Output progress events
 * for a test are held in that state rather than written at once. When the test finishes, its id is
 * released, the held output is written only if the tracker decides the result is worth reporting,
 * and a finished event follows.
 */
package com.torronix.scan.plugin.internal.testing;

import com.torronix.scan.eventmodel.TestFinished_1_1;
import com.torronix.scan.eventmodel.TestOutput_1_0;
import com.torronix.scan.eventmodel.TestStarted_1_0;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.capture.task.TestTask;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.Timestamp;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStores;
import com.torronix.scan.plugin.internal.ids.SpecWriter;
import com.torronix.scan.plugin.internal.operation.listener.BuildOperations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.gradle.api.internal.tasks.testing.operations.ExecuteTestBuildOperationType;
import org.gradle.api.tasks.testing.TestDescriptor;
import org.gradle.api.tasks.testing.TestOutputEvent;
import org.gradle.api.tasks.testing.TestResult;

// Tracking state of tests does not exceed the boundaries of a single test task execution.
final class TestOperationListener {

    /**
     * Created once per root test operation and shared, through the operation context, by every
     * test under that task.
     */
    private static final class TestTaskTracker {

        /**
         * Per-test progress used to decide whether a success still needs its output written.
         */
        private enum FailureState {

            FAILED,
            FIRST_SUCCESS_AFTER_FAILURE,
            SUBSEQUENT_SUCCESS_AFTER_FAILURE

        }

        final long taskId;
        final IdStore<TestDescriptor> idStore;

        // Map which keeps track of the tests which failed during this task.
        // Keys in this map are the test class names and values are child maps keyed by the failed test names.
        private final Map<String, Map<String, FailureState>> failureStates;

        private TestTaskTracker(long taskId) {
            // Ids are drawn from a store whose entries are written with descriptorWriter, so each
            // task has its own id space.
            this.idStore = IdStores.withWriter(descriptorWriter);
            this.taskId = taskId;
            this.failureStates = new HashMap<>();
        }

        /*
         * Returns true for a failure and for the first success after a failure of the same test,
         * in which case the buffered output of the test gets written.
         */
        boolean shouldReportResult(TestDescriptor descriptor, TestResult.ResultType resultType) {
            String testClassName = descriptor.getClassName();
            String testName = descriptor.getName();
            // Example: a test fails and returns true with state FAILED. A rerun that succeeds
            // moves it to FIRST_SUCCESS_AFTER_FAILURE and returns true. A further success moves it
            // to SUBSEQUENT and returns false.
            if (resultType == TestResult.ResultType.SUCCESS) {
                // If failureStates is empty, bail as early as possible.
                if (failureStates.isEmpty()) {
                    return false;
                }

                Map<String, FailureState> classFailureStates = failureStates.get(testClassName);
                if (classFailureStates == null) {
                    return false;
                }

                // computeIfPresent returns null for a test that never failed in this class, so
                // that case also returns false.
                FailureState state = classFailureStates.computeIfPresent(testName, (key, prevState) -> {
                    return prevState == FailureState.FAILED ? FailureState.FIRST_SUCCESS_AFTER_FAILURE : FailureState.SUBSEQUENT_SUCCESS_AFTER_FAILURE;
                });

                // If state is anything different from FIRST_SUCCESS_AFTER_FAILURE, bail.
                return state == FailureState.FIRST_SUCCESS_AFTER_FAILURE;
            } else if (resultType == TestResult.ResultType.FAILURE) {
                // A second failure keeps whatever state is already stored. So after fail, success,
                // fail, the next success finds FIRST_SUCCESS_AFTER_FAILURE, moves to SUBSEQUENT
                // and is not reported.
                failureStates.computeIfAbsent(testClassName, key -> new HashMap<>())
                        .compute(testName, (key, state) -> state == null ? FailureState.FAILED : state);
                return true;
            }

            // Skipped and any other result types are not reported and leave the failure map
            // untouched.
            return false;
        }

    }

    /**
     * State of one running test: its id, its descriptor, its owning task tracker, and the output
     * buffered until the test finishes.
     */
    private static final class TestExecutionState {

        private final long id;
        private final TestDescriptor descriptor;
        private final TestTaskTracker testTask;
        private final List<TestOutputRecord> outputs;

        private TestExecutionState(TestDescriptor descriptor, TestTaskTracker testTask) {
            this.outputs = new ArrayList<>();
            // The id is acquired here and released in finish, so each state holds one id for the
            // lifetime of its test operation.
            this.id = testTask.idStore.acquire(descriptor);
            this.descriptor = descriptor;
            this.testTask = testTask;
        }

        /**
         * parent is whatever enclosing test state the context yields; when there is none, for
         * example a test directly under the root, the parent id is written as null.
         */
        public void start(EventSink eventSink, Timestamp timestamp, TestExecutionState parent) {
            eventSink.write(timestamp, new TestStarted_1_0(
                testTask.taskId,
                id,
                parent == null ? null : parent.id,
                descriptor.getName(),
                descriptor.getClassName(),
                descriptor.isComposite()
            ));
        }

        /**
         * The output is only buffered here; whether it is written is decided in finish. The flag
         * is true only for the standard error destination.
         */
        public void addOutput(Timestamp timestamp, TestOutputEvent event) {
            TestOutput_1_0 testOutput = new TestOutput_1_0(
                testTask.taskId,
                id,
                event.getMessage(),
                event.getDestination() == TestOutputEvent.Destination.StdErr
            );
            outputs.add(new TestOutputRecord(timestamp, testOutput));
        }

        /**
         * Buffered output is written before the finished event, each item with the timestamp it
         * arrived with, so the event order matches the test's own timeline.
         */
        private void finish(EventSink eventWriter, Timestamp timestamp, TestResult testResult, ExceptionDataStore exceptionDataStore) {
            // The id is released first, but the local id field still carries the value used in the
            // events below.
            testTask.idStore.release(descriptor);
            if (testTask.shouldReportResult(descriptor, testResult.getResultType())) {
                for (TestOutputRecord data : outputs) {
                    eventWriter.write(data.timestamp, data.output);
                }
            }
            // Skipped and failed are separate flags derived from the single result type; a success
            // sets both to false.
            eventWriter.write(timestamp, new TestFinished_1_1(
                testTask.taskId,
                id,
                testResult.getResultType() == TestResult.ResultType.FAILURE,
                testResult.getResultType() == TestResult.ResultType.SKIPPED,
                exceptionDataStore.store(testResult.getException())
            ));
        }

    }

    /**
     * The three callbacks share state only through the operation context: the started callback
     * adds the tracker or test state, and the later callbacks read it back with require.
     */
    static void register(EventSink eventSink, BuildOperations buildOperations, ExceptionDataStore exceptionDataStore) {
        buildOperations.forType(ExecuteTestBuildOperationType.class)
            .onStarted((ctx, details) -> {
                TestDescriptor testDescriptor = details.getTestDescriptor();
                // The root descriptor stands for the test task itself.
                if (testDescriptor.getParent() == null) {
                    // The root operation needs a TestTask already in the context, because the task
                    // id comes from it.
                    long taskId = ctx.require(TestTask.class).id();
                    ctx.add(new TestTaskTracker(taskId));
                } else {
                    TestTaskTracker testTask = ctx.require(TestTaskTracker.class);
                    TestExecutionState test = new TestExecutionState(testDescriptor, testTask);
                    // The parent test is looked up before this state is added to the context, so a
                    // test never finds itself as its own parent.
                    test.start(eventSink, ctx.startTime(), ctx.find(TestExecutionState.class));
                    ctx.add(test);
                }
            })
            .onFinished((ctx, details, result) -> {
                TestDescriptor testDescriptor = details.getTestDescriptor();
                // The root operation has no TestExecutionState, so both its finish and its output
                // are skipped.
                if (testDescriptor.getParent() != null) {
                    ctx.require(TestExecutionState.class).finish(eventSink, ctx.endTime(), result.getResult(), exceptionDataStore);
                }
            })
            .onProgress(ExecuteTestBuildOperationType.Output.class, (ctx, operationDetails, timestamp, output) -> {
                TestDescriptor testDescriptor = operationDetails.getTestDescriptor();
                if (testDescriptor.getParent() != null) {
                    ctx.require(TestExecutionState.class).addOutput(timestamp, output.getOutput());
                }
            });
    }

    /**
     * Supplies name, class name and composite flag as the fields the id store is given for each
     * descriptor.
     */
    private static final SpecWriter<TestDescriptor> descriptorWriter = (testDescriptor, spec) -> {
        spec.putString(testDescriptor.getName());
        spec.putString(testDescriptor.getClassName());
        spec.putBoolean(testDescriptor.isComposite());
    };

    /**
     * Pairs one buffered output event with its arrival time, so it can be replayed later under
     * that time.
     */
    private static final class TestOutputRecord {

        final Timestamp timestamp;
        final TestOutput_1_0 output;

        TestOutputRecord(Timestamp timestamp, TestOutput_1_0 data) {
            this.timestamp = timestamp;
            this.output = data;
        }

    }

}
