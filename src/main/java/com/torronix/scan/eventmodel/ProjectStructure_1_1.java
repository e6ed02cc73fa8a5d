/*
 * Same structure record, but its constructor accepts only lists of Project_2_1, which must be a
 * subtype of Project_2_0 for the super call to compile.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.project.Project_2_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(sinceVersion = "2.0", untilVersion = "4.2")
@PluginVersion(sinceVersion = "1.9", untilVersion = "1.11")
public class ProjectStructure_1_1 extends ProjectStructure_1_0 {

    @JsonCreator
    public ProjectStructure_1_1(String rootProjectName, List<? extends Project_2_1> projects) {
        super(rootProjectName, projects);
    }

    @Override
    public String toString() {
        return "ProjectStructure_1_1{" +
            "rootProjectName='" + rootProjectName + '\'' +
            ", projects=" + projects +
            '}';
    }
}
