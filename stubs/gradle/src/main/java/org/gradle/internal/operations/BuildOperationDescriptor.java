package org.gradle.internal.operations;

/**
 * Stand-in for Gradle's BuildOperationDescriptor.
 */
public class BuildOperationDescriptor {

    private final OperationIdentifier id;
    private final OperationIdentifier parentId;
    private final String displayName;
    private final Object details;

    public BuildOperationDescriptor(OperationIdentifier id, OperationIdentifier parentId, String displayName, Object details) {
        this.id = id;
        this.parentId = parentId;
        this.displayName = displayName;
        this.details = details;
    }

    public OperationIdentifier getId() {
        return id;
    }

    /** Null for a root operation. */
    public OperationIdentifier getParentId() {
        return parentId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Object getDetails() {
        return details;
    }
}
