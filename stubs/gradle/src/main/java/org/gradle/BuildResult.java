package org.gradle;

/**
 * Stand-in for Gradle's BuildResult.
 */
public class BuildResult {

    private final Throwable failure;

    public BuildResult(Throwable failure) {
        this.failure = failure;
    }

    /** Null when the build succeeded. */
    public Throwable getFailure() {
        return failure;
    }
}
