/*
 * Carries one node of a task plan: a numeric id, a build path, a task path, and four lists of ids
 * that link this task to others for dependencies and run ordering. Jackson builds it through the
 * annotated constructor, and it is the one class in this package group that defines value
 * equality, comparing and hashing all seven fields together.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(sinceVersion = "6.2")
@PluginVersion(sinceVersion = "3.2")
public class PlannedTask_1_0 implements EventData {
    public final long id;
    public final String buildPath;
    public final String taskPath;
    public final List<Long> dependencies;
    public final List<Long> mustRunAfter;
    public final List<Long> shouldRunAfter;
    public final List<Long> finalizedBy;

    @JsonCreator
    public PlannedTask_1_0(@HashId long id, String buildPath, String taskPath, @HashId List<Long> dependencies, @HashId List<Long> mustRunAfter, @HashId List<Long> shouldRunAfter, @HashId List<Long> finalizedBy) {
        this.id = id;
        this.buildPath = buildPath;
        this.taskPath = taskPath;
        // Neither path is checked here, and the four lists go straight to copyList without a
        // checkNotNull, so a null list yields whatever copyList returns for null.
        this.dependencies = Preconditions.copyList(dependencies);
        this.mustRunAfter = Preconditions.copyList(mustRunAfter);
        this.shouldRunAfter = Preconditions.copyList(shouldRunAfter);
        this.finalizedBy = Preconditions.copyList(finalizedBy);
    }

    /**
     * Compares field by field; two plans with the same id but lists in a different order are
     * unequal, because List equality depends on element order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlannedTask_1_0 that = (PlannedTask_1_0) o;
        return id == that.id &&
            Objects.equals(buildPath, that.buildPath) &&
            Objects.equals(taskPath, that.taskPath) &&
            Objects.equals(dependencies, that.dependencies) &&
            Objects.equals(mustRunAfter, that.mustRunAfter) &&
            Objects.equals(shouldRunAfter, that.shouldRunAfter) &&
            Objects.equals(finalizedBy, that.finalizedBy);
    }

    /**
     * Hashes exactly the fields equals compares, keeping the equals/hashCode contract; changing
     * one method without the other breaks lookups in hash sets and maps.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, buildPath, taskPath, dependencies, mustRunAfter, shouldRunAfter, finalizedBy);
    }

    @Override
    public String toString() {
        return "PlannedTask_1_0{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            ", taskPath='" + taskPath + '\'' +
            ", dependencies=" + dependencies +
            ", mustRunAfter=" + mustRunAfter +
            ", shouldRunAfter=" + shouldRunAfter +
            ", finalizedBy=" + finalizedBy +
            '}';
    }
}
