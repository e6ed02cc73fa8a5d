/*
 * Narrows the accepted element type again to Project_2_2, which the super call requires to be a
 * subtype of Project_2_1. The stored field type is unchanged, and toString differs from the
 * parent's only in the class name.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.project.Project_2_2;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(sinceVersion = "4.3")
@PluginVersion(sinceVersion = "1.10")
public class ProjectStructure_1_2 extends ProjectStructure_1_1 {

    @JsonCreator
    public ProjectStructure_1_2(String rootProjectName, List<? extends Project_2_2> projects) {
        super(rootProjectName, projects);
    }

    @Override
    public String toString() {
        return "ProjectStructure_1_2{" +
            "rootProjectName='" + rootProjectName + '\'' +
            ", projects=" + projects +
            '}';
    }
}
