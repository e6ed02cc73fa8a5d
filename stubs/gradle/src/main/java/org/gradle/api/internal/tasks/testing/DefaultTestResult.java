package org.gradle.api.internal.tasks.testing;

import org.gradle.api.tasks.testing.TestResult;

/**
 * Stand-in host class for Gradle's DefaultTestResult.
 */
public class DefaultTestResult implements TestResult {

    private final ResultType resultType;
    private final Throwable exception;

    public DefaultTestResult(ResultType resultType, Throwable exception) {
        this.resultType = resultType;
        this.exception = exception;
    }

    @Override
    public ResultType getResultType() {
        return resultType;
    }

    @Override
    public Throwable getException() {
        return exception;
    }
}
