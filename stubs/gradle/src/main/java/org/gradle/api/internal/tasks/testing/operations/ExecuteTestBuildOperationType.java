package org.gradle.api.internal.tasks.testing.operations;

import org.gradle.api.tasks.testing.TestDescriptor;
import org.gradle.api.tasks.testing.TestOutputEvent;
import org.gradle.api.tasks.testing.TestResult;
import org.gradle.internal.operations.BuildOperationType;

/**
 * Stand-in for Gradle's ExecuteTestBuildOperationType.
 */
public final class ExecuteTestBuildOperationType implements BuildOperationType<ExecuteTestBuildOperationType.Details, ExecuteTestBuildOperationType.Result> {

    public static final class Details {

        private final TestDescriptor testDescriptor;

        public Details(TestDescriptor testDescriptor) {
            this.testDescriptor = testDescriptor;
        }

        public TestDescriptor getTestDescriptor() {
            return testDescriptor;
        }
    }

    public static final class Result {

        private final TestResult result;

        public Result(TestResult result) {
            this.result = result;
        }

        public TestResult getResult() {
            return result;
        }
    }

    /** The details of a test's output progress event. */
    public static final class Output {

        private final TestOutputEvent output;

        public Output(TestOutputEvent output) {
            this.output = output;
        }

        public TestOutputEvent getOutput() {
            return output;
        }
    }

    private ExecuteTestBuildOperationType() {
    }
}
