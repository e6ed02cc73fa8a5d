package org.gradle.api.tasks.testing;

/**
 * Stand-in for Gradle's TestResult.
 */
public interface TestResult {

    ResultType getResultType();

    Throwable getException();

    enum ResultType {
        SUCCESS, FAILURE, SKIPPED
    }
}
