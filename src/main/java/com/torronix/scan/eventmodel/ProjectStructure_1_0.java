/*
 * Captures a build's project layout: the root project name and a list of project descriptions.
 * Subclasses _1_1 and _1_2 only narrow the element type their constructors accept, so all three
 * share these two fields and this null checking.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.project.Project_2_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(sinceVersion = "2.0")
@PluginVersion(sinceVersion = "1.0", untilVersion = "1.8")
public class ProjectStructure_1_0 implements EventData {

    public final String rootProjectName;
    public final List<? extends Project_2_0> projects;

    @JsonCreator
    public ProjectStructure_1_0(String rootProjectName, List<? extends Project_2_0> projects) {
        this.rootProjectName = Preconditions.checkNotNull(rootProjectName);
        // checkNotNull runs before copyList here, unlike PlannedTask_1_0, which passes its lists
        // straight to copyList; the elements themselves are not inspected.
        this.projects = Preconditions.copyList(Preconditions.checkNotNull(projects));
    }

    @Override
    public String toString() {
        return "ProjectStructure_1_0{" +
            "rootProjectName='" + rootProjectName + '\'' +
            ", projects=" + projects +
            '}';
    }
}
