package org.gradle.invocation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.gradle.BuildResult;
import org.gradle.api.Action;
import org.gradle.api.Project;
import org.gradle.api.internal.GradleInternal;
import org.gradle.api.internal.project.DefaultProject;
import org.gradle.internal.operations.BuildOperationListenerManager;
import org.gradle.internal.operations.DefaultBuildOperationListenerManager;
import org.gradle.internal.service.DefaultServiceRegistry;
import org.gradle.internal.service.ServiceRegistry;

/**
 * Stand-in host class for Gradle's DefaultGradle; the driver calls loadRootProject and finishBuild.
 */
public class DefaultGradle implements GradleInternal {

    private final String gradleVersion;
    private final File gradleUserHomeDir;
    private final DefaultBuildOperationListenerManager buildOperations = new DefaultBuildOperationListenerManager();
    private final DefaultServiceRegistry services = new DefaultServiceRegistry();
    private final List<Action<? super Project>> rootProjectActions = new ArrayList<>();
    private final List<Action<? super BuildResult>> buildFinishedActions = new ArrayList<>();
    private DefaultProject rootProject;

    public DefaultGradle(String gradleVersion, File gradleUserHomeDir) {
        this.gradleVersion = gradleVersion;
        this.gradleUserHomeDir = gradleUserHomeDir;
        // This is the only service registered, so getting any other type fails, unlike Gradle's
        // registry, which holds many services.
        services.add(BuildOperationListenerManager.class, buildOperations);
    }

    @Override
    public String getGradleVersion() {
        return gradleVersion;
    }

    @Override
    public File getGradleUserHomeDir() {
        return gradleUserHomeDir;
    }

    @Override
    public void rootProject(Action<? super Project> action) {
        if (rootProject != null) {
            action.execute(rootProject);
        } else {
            rootProjectActions.add(action);
        }
    }

    public DefaultProject loadRootProject() {
        rootProject = new DefaultProject(":");
        for (Action<? super Project> action : rootProjectActions) {
            action.execute(rootProject);
        }
        rootProjectActions.clear();
        return rootProject;
    }

    @Override
    public void buildFinished(Action<? super BuildResult> action) {
        buildFinishedActions.add(action);
    }

    public void finishBuild(Throwable failure) {
        BuildResult result = new BuildResult(failure);
        for (Action<? super BuildResult> action : buildFinishedActions) {
            action.execute(result);
        }
    }

    @Override
    public ServiceRegistry getServices() {
        return services;
    }

    public DefaultBuildOperationListenerManager getBuildOperations() {
        return buildOperations;
    }
}
