package org.gradle.api.tasks.testing;

/**
 * Stand-in for Gradle's TestOutputEvent.
 */
public interface TestOutputEvent {

    Destination getDestination();

    String getMessage();

    enum Destination {
        StdOut, StdErr
    }
}
