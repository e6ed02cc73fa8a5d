package org.gradle.api.internal.tasks.testing;

import org.gradle.api.tasks.testing.TestDescriptor;

/**
 * Stand-in host class for Gradle's DefaultTestDescriptor.
 */
public class DefaultTestDescriptor implements TestDescriptor {

    private final String name;
    private final String className;
    private final boolean composite;
    private final TestDescriptor parent;

    public DefaultTestDescriptor(String name, String className, boolean composite, TestDescriptor parent) {
        this.name = name;
        this.className = className;
        this.composite = composite;
        this.parent = parent;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public boolean isComposite() {
        return composite;
    }

    @Override
    public TestDescriptor getParent() {
        return parent;
    }
}
