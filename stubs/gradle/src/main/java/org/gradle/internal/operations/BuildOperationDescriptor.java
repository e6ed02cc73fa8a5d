package org.gradle.internal.operations;

/**
 * Stand-in for Gradle's BuildOperationDescriptor.
 */
public class BuildOperationDescriptor {

    private final OperationIdentifier id;
    private final OperationIdentifier parentId;
    private final Object details;

    public BuildOperationDescriptor(OperationIdentifier id, OperationIdentifier parentId, Object details) {
        this.id = id;
        this.parentId = parentId;
        this.details = details;
    }

    public OperationIdentifier getId() {
        return id;
    }

    /** Null for a root operation. */
    public OperationIdentifier getParentId() {
        return parentId;
    }

    public Object getDetails() {
        return details;
    }
}
