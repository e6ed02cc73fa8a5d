package org.gradle.internal.operations;

/**
 * Stand-in for Gradle's BuildOperationListenerManager.
 */
public interface BuildOperationListenerManager {

    void addListener(BuildOperationListener listener);

    void removeListener(BuildOperationListener listener);
}
