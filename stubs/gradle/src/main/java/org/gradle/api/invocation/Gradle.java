package org.gradle.api.invocation;

import java.io.File;
import org.gradle.BuildResult;
import org.gradle.api.Action;
import org.gradle.api.Project;

/**
 * Stand-in for Gradle's Gradle.
 */
public interface Gradle {

    String getGradleVersion();

    File getGradleUserHomeDir();

    void rootProject(Action<? super Project> action);

    void buildFinished(Action<? super BuildResult> action);
}
