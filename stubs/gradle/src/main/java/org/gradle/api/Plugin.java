package org.gradle.api;

/**
 * Stand-in for Gradle's Plugin.
 */
public interface Plugin<T> {

    void apply(T target);
}
