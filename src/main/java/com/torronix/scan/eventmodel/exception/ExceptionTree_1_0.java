/*
 * Recursive description of an exception: a required class name, an optional message, stack trace
 * lines and nested cause trees. The JsonCreator constructor rejects null for everything but the
 * message and stores both lists as unmodifiable copies.
 */
package com.torronix.scan.eventmodel.exception;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

public class ExceptionTree_1_0 {

    public final String className;
    @Nullable
    public final String message;
    public final List<String> stackTrace;
    /**
     * Each cause is itself a tree, so causes nest one level per tree, and an empty list ends the
     * recursion.
     */
    public final List<ExceptionTree_1_0> causes;

    @JsonCreator
    public ExceptionTree_1_0(String className, @Nullable String message, List<String> stackTrace, List<ExceptionTree_1_0> causes) {
        this.className = Preconditions.checkNotNull(className);
        this.message = message;
        // checkNotNull runs first because copyList alone would let null through; the copy keeps
        // later changes to the caller's list from showing here.
        this.stackTrace = Preconditions.copyList(Preconditions.checkNotNull(stackTrace));
        this.causes = Preconditions.copyList(Preconditions.checkNotNull(causes));
    }

    @Override
    public String toString() {
        return "ExceptionTree_1_0{" +
            "className='" + className + '\'' +
            ", message='" + message + '\'' +
            ", stackTrace=" + stackTrace +
            ", causes=" + causes +
            '}';
    }
}
