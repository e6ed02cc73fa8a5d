package org.gradle.api.tasks.testing;

/**
 * Stand-in for Gradle's Test task type: only the type is used.
 */
public abstract class Test {
}
