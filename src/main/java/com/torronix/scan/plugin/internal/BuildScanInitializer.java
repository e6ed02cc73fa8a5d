/*
 * Wires build scan capture into a Gradle build. One settings object and one event sink are shared
 * by the gradleEnterprise extension, the root project's buildScan extension, the capture
 * registrations and the publish step. Every capture registration gets a single BuildOperations
 * listener, which is attached to Gradle's listener manager only after all of them. At build end
 * that listener is detached, closing events are written, the scan is published and the extension
 * deactivated, in that order.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.annotations.RetentionChecker;
import com.torronix.enterprise.gradleplugin.internal.extension.DelegatingBuildScanExtension;
import com.torronix.enterprise.gradleplugin.internal.extension.DelegatingGradleEnterpriseExtension;
import com.torronix.enterprise.gradleplugin.internal.extension.FunctionalBuildScanExtension;
import com.torronix.enterprise.gradleplugin.internal.extension.FunctionalGradleEnterpriseExtension;
import com.torronix.enterprise.gradleplugin.internal.extension.NoopBuildScanExtension;
import com.torronix.enterprise.gradleplugin.internal.extension.NoopGradleEnterpriseExtension;
import com.torronix.enterprise.version.buildagent.BuildAgentTool;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.ToolVersion;
import com.torronix.scan.eventmodel.CollectionCallbackData_1_0;
import com.torronix.scan.plugin.BuildScanPlugin;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.capture.task.TestTask;
import com.torronix.scan.plugin.internal.config.buildscan.BuildScanSettings;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.Timestamp;
import com.torronix.scan.plugin.internal.logging.Logger;
import com.torronix.scan.plugin.internal.operation.listener.BuildOperations;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.testing.TestEvents;
import com.torronix.scan.plugin.internal.upload.UploadSettingsEvents;
import com.torronix.scan.plugin.internal.usercode.CollectionCallbackRegistrar;
import com.torronix.scan.plugin.internal.usercode.CollectionCallbackTracker;
import com.torronix.scan.plugin.internal.usercode.UserCodeEventTracker;
import com.torronix.scan.plugin.internal.usercode.UserCodeListener;

import java.io.File;
import java.util.function.Consumer;

import org.gradle.api.Action;
import org.gradle.api.Project;
import org.gradle.api.internal.GradleInternal;
import org.gradle.api.invocation.Gradle;
import org.gradle.api.plugins.ExtensionContainer;
import org.gradle.internal.operations.BuildOperationListenerManager;

/**
 * Sets the plugin up on the settings: the extensions, the listeners that record the build, and
 * the publishing at the end of the build.
 */
public final class BuildScanInitializer {

    /**
     * Only SECOND_OF_MULTI changes behaviour in initialize, by returning at once; the other two
     * run the same full setup.
     */
    public enum InitType {
        FIRST_OF_FIRST,
        FIRST_OF_MULTI,
        SECOND_OF_MULTI
    }

    /**
     * Parses gradle.getGradleVersion(); initialize passes such a value only to
     * CollectionCallbackRegistrar.
     */
    public static BuildAgentVersion buildAgentVersion(Gradle gradle) {
        return BuildAgentVersion.parse(gradle.getGradleVersion());
    }

    public static void initialize(InitType initType, BuildAgentVersion gradleVersion, Gradle gradle, File settingsDir,
                                  ExtensionContainer extensions, Logger logger, Consumer<Action<? super Project>> rootProject) {
        if (initType == InitType.SECOND_OF_MULTI) {
            // the first application's setup stays in place
            return;
        }
        // Both checks come before any extension is created, each with a lazily supplied reason.
        RetentionChecker.requireAll(DelegatingGradleEnterpriseExtension.class, () -> "Gradle creates the gradleEnterprise extension from it");
        RetentionChecker.requireAll(DelegatingBuildScanExtension.class, () -> "Gradle creates the buildScan extension from it");

        // The publish step gets this same settings object and sink, so whatever is set or written
        // during the build is what it sees.
        BuildScanSettings settings = new BuildScanSettings();
        EventSink eventSink = new EventSink();
        FunctionalBuildScanExtension buildScan = new FunctionalBuildScanExtension(settings, eventSink, logger);
        NoopBuildScanExtension noopBuildScan = new NoopBuildScanExtension();
        // Both extensions get the same functional buildScan instance, so data given through either
        // reaches one object; the no-op instances go alongside as the other delegate.
        extensions.create("gradleEnterprise", DelegatingGradleEnterpriseExtension.class,
            new FunctionalGradleEnterpriseExtension(settings, buildScan), new NoopGradleEnterpriseExtension(noopBuildScan));
        // The buildScan extension is created only when the caller runs this action on the root
        // project.
        rootProject.accept(project -> project.getExtensions().create("buildScan", DelegatingBuildScanExtension.class, buildScan, noopBuildScan));

        // Every register call below receives this one listener, and it is added to Gradle only
        // after all of them, so no build operation reaches it before the captures are registered.
        BuildOperations buildOperations = new BuildOperations();
        TestTask.register(buildOperations);
        TestEvents.register(eventSink, buildOperations, new ExceptionDataStore(eventSink));
        CollectionCallbackTracker collectionCallbacks = new CollectionCallbackTracker();
        // The same tracker is read again at build end through buildData, so user code tracking and
        // the final event share its state.
        UserCodeEventTracker userCode = new UserCodeEventTracker(collectionCallbacks);
        UserCodeListener.register(eventSink, buildOperations, userCode);
        CollectionCallbackRegistrar.register(buildOperations, userCode, gradleVersion);
        // The cast to GradleInternal reaches Gradle's internal service registry; a Gradle object
        // of another class fails here with ClassCastException.
        BuildOperationListenerManager listenerManager = ((GradleInternal) gradle).getServices().get(BuildOperationListenerManager.class);
        listenerManager.addListener(buildOperations);

        // Pairs the running Gradle version with BuildScanPlugin.VERSION, "3.3", parsed as the
        // build agent version.
        BuildAgentToolVersion toolVersion = new BuildAgentToolVersion(BuildAgentTool.GRADLE, ToolVersion.parse(gradle.getGradleVersion()), BuildAgentVersion.parse(BuildScanPlugin.VERSION));
        // Upload files are kept under .torronix/build-scan-upload in the settings directory.
        PublishController publishController = new PublishController(settings, buildScan, eventSink, logger, toolVersion,
            new File(settingsDir, ".torronix/build-scan-upload"), gradle.getGradleUserHomeDir());

        // Runs once when the build finishes, and the steps below keep a fixed order.
        gradle.buildFinished(result -> {
            // Detached first, so no build operation events arrive while the closing events are
            // written and published.
            listenerManager.removeListener(buildOperations);
            // getFailure is null for a successful build; the same value goes to publish below.
            buildScan.finishBuild(result.getFailure());
            CollectionCallbackData_1_0 collectionCallbackData = collectionCallbacks.buildData();
            // A null result from buildData means no collection callback event is written.
            if (collectionCallbackData != null) {
                eventSink.write(Timestamp.now(), collectionCallbackData);
            }
            eventSink.write(Timestamp.now(), settings.obfuscation.buildAgent());
            UploadSettingsEvents.publish(eventSink, Timestamp.now(), settings.uploadInBackground);
            // Publishes only after every closing event is in the sink.
            publishController.publish(result.getFailure());
            // Deactivated only once publish has returned.
            buildScan.deactivate();
        });
    }

    private BuildScanInitializer() {
    }
}
