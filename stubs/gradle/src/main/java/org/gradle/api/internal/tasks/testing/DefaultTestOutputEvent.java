package org.gradle.api.internal.tasks.testing;

import org.gradle.api.tasks.testing.TestOutputEvent;

/**
 * Stand-in host class for Gradle's DefaultTestOutputEvent.
 */
public class DefaultTestOutputEvent implements TestOutputEvent {

    private final Destination destination;
    private final String message;

    public DefaultTestOutputEvent(Destination destination, String message) {
        this.destination = destination;
        this.message = message;
    }

    @Override
    public Destination getDestination() {
        return destination;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
