/*
 * Lists the task paths requested for a build and the task paths excluded from it, as two required
 * string lists. It has no id and no build path.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(sinceVersion = "4.0")
@PluginVersion(sinceVersion = "1.8", untilVersion = "1.8")
public class ResolvedRequestedTasks_1_0 implements EventData {

    public final List<String> requestedTaskPaths;
    public final List<String> excludedTaskPaths;

    @JsonCreator
    public ResolvedRequestedTasks_1_0(List<String> requestedTaskPaths, List<String> excludedTaskPaths) {
        // Each list goes through checkNotNull before copyList, the same order ProjectStructure_1_0
        // uses for its list.
        this.requestedTaskPaths = Preconditions.copyList(Preconditions.checkNotNull(requestedTaskPaths));
        this.excludedTaskPaths = Preconditions.copyList(Preconditions.checkNotNull(excludedTaskPaths));
    }

    @Override
    public String toString() {
        return "ResolvedRequestedTasks_1_0{" +
            "requestedTaskPaths=" + requestedTaskPaths +
            ", excludedTaskPaths=" + excludedTaskPaths +
            '}';
    }
}
