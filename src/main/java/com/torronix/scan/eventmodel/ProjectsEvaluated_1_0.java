/*
 * Carries no data, so its occurrence alone is the event; the class is also final, unlike its
 * sibling records.
 */
package com.torronix.scan.eventmodel;

@GradleVersion(sinceVersion = "2.0")
@PluginVersion(sinceVersion = "1.0", untilVersion = "1.11")
public final class ProjectsEvaluated_1_0 implements EventData {
    @Override
    public String toString() {
        return "ProjectsEvaluated_1_0{}";
    }
}
