package org.gradle.api;

/**
 * Stand-in for Gradle's Action.
 */
public interface Action<T> {

    void execute(T t);
}
