package org.gradle;

import org.gradle.api.invocation.Gradle;

/**
 * Stand-in for Gradle's BuildResult.
 */
public class BuildResult {

    private final Gradle gradle;
    private final Throwable failure;

    public BuildResult(Gradle gradle, Throwable failure) {
        this.gradle = gradle;
        this.failure = failure;
    }

    public Gradle getGradle() {
        return gradle;
    }

    /** Null when the build succeeded. */
    public Throwable getFailure() {
        return failure;
    }
}
