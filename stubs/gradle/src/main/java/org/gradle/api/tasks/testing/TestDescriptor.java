package org.gradle.api.tasks.testing;

/**
 * Stand-in for Gradle's TestDescriptor.
 */
public interface TestDescriptor {

    String getName();

    String getClassName();

    boolean isComposite();

    TestDescriptor getParent();
}
