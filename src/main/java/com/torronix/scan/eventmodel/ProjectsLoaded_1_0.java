/*
 * Empty marker with no fields, so its occurrence alone is the event; its Gradle annotation also
 * sets a deprecatedVersion between its since and until bounds.
 */
package com.torronix.scan.eventmodel;

@GradleVersion(sinceVersion = "2.0", deprecatedVersion = "2.9", untilVersion = "4.5")
@PluginVersion(sinceVersion = "1.0", untilVersion = "1.12")
public class ProjectsLoaded_1_0 implements EventData {

    @Override
    public String toString() {
        return "ProjectsLoaded_1_0{}";
    }
}
