package org.gradle.internal.operations;

/**
 * Stand-in for Gradle's OperationIdentifier.
 */
public class OperationIdentifier {

    private final long id;

    public OperationIdentifier(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OperationIdentifier && ((OperationIdentifier) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
