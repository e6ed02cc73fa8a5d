package org.gradle.internal.operations;

/**
 * Stand-in for Gradle's BuildOperationType: a marker naming an operation's details and result types.
 */
public interface BuildOperationType<D, R> {
}
