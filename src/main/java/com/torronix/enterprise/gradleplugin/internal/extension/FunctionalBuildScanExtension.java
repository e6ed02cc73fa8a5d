/*
 * Serves the build-scan configuration calls. tag, value and link each write a timestamped event to
 * the event sink at once, the publish, server and terms setters write into the shared
 * BuildScanSettings, and the remaining actions are collected for later. finishBuild first waits
 * for every background action, then passes the build failure to the buildFinished actions.
 * published and publishFailed hand the summary or the message to their actions, and deactivate
 * marks the extension inactive and shuts down the background thread pool.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.scan.eventmodel.UserLink_1_0;
import com.torronix.scan.eventmodel.UserNamedValue_1_0;
import com.torronix.scan.eventmodel.UserTag_1_0;
import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.BuildScanDataObfuscation;
import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.BuildScanSummary;
import com.torronix.scan.plugin.internal.config.buildscan.BuildScanSettings;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.Timestamp;
import com.torronix.scan.plugin.internal.logging.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.gradle.api.Action;

/**
 * Records custom data as events, writes the shared settings and keeps the actions to run at the end
 * of the build. Active from the plugin's setup until the build has finished.
 */
public class FunctionalBuildScanExtension implements BuildScanExtensionFacade {

    /**
     * Mutable and shared: the setters write straight into its fields, and reset() clears it
     * through settings.reset().
     */
    private final BuildScanSettings settings;
    private final EventSink eventSink;
    private final Logger logger;
    /**
     * Daemon threads, so a background action that is still running does not keep the JVM from
     * exiting.
     */
    private final ExecutorService backgroundExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "build scan background action");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Copy-on-write lists let actions be registered from other threads while the end-of-build
     * loops iterate; each loop sees the list as it was when the loop began.
     */
    private final List<Future<?>> backgroundActions = new CopyOnWriteArrayList<>();
    private final List<Action<? super BuildResult>> buildFinishedActions = new CopyOnWriteArrayList<>();
    private final List<Action<? super PublishedBuildScan>> publishedActions = new CopyOnWriteArrayList<>();
    private final List<Action<String>> errorActions = new CopyOnWriteArrayList<>();
    /**
     * volatile so the change made by deactivate is seen by other threads.
     */
    private volatile boolean active = true;
    /**
     * Null until published is called.
     */
    private volatile BuildScanSummary scanResult;

    public FunctionalBuildScanExtension(BuildScanSettings settings, EventSink eventSink, Logger logger) {
        this.settings = settings;
        this.eventSink = eventSink;
        this.logger = logger;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Waits for the background actions, then runs the buildFinished actions.
     */
    public void finishBuild(Throwable failure) {
        // Waits in registration order. A failed action is logged as a warning and does not stop
        // the others, and actions added after this loop began are not waited for.
        for (Future<?> backgroundAction : backgroundActions) {
            try {
                backgroundAction.get();
            } catch (ExecutionException e) {
                logger.warn("A build scan background action failed: " + e.getCause());
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and the buildFinished actions are not run.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // A null failure reports a successful build.
        BuildResult result = () -> failure;
        for (Action<? super BuildResult> action : buildFinishedActions) {
            action.execute(result);
        }
    }

    public void published(BuildScanSummary summary) {
        // Stored before the actions run, so getScanResult already returns the summary inside them.
        scanResult = summary;
        for (Action<? super PublishedBuildScan> action : publishedActions) {
            action.execute(summary);
        }
    }

    public void publishFailed(String message) {
        for (Action<String> action : errorActions) {
            action.execute(message);
        }
    }

    /**
     * From now on the delegating extensions hand calls to the no-op ones.
     */
    public void deactivate() {
        // shutdown lets the submitted background actions finish but accepts no new ones.
        active = false;
        backgroundExecutor.shutdown();
    }

    @Override
    public void publish() {
        // Only sets a flag; nothing is published here.
        settings.publishRequested = true;
    }

    @Override
    public BuildScanSummary getScanResult() {
        return scanResult;
    }

    @Override
    public void reset() {
        settings.reset();
    }

    @Override
    public void onError(Action<String> action) {
        errorActions.add(action);
    }

    @Override
    public void publishIfAuthenticated() {
        settings.publishIfAuthenticated = true;
    }

    @Override
    public void background(Action<? super BuildScanExtension> action) {
        // The action runs with this extension on a pool thread, and its future is kept so
        // finishBuild can wait for it and log its failure.
        backgroundActions.add(backgroundExecutor.submit(() -> action.execute(this)));
    }

    @Override
    public void tag(String tag) {
        // Written at once and stamped with the time of this call, not with the end of the build.
        eventSink.write(Timestamp.now(), new UserTag_1_0(tag));
    }

    @Override
    public void value(String name, String value) {
        eventSink.write(Timestamp.now(), new UserNamedValue_1_0(name, value));
    }

    @Override
    public void link(String name, String url) {
        eventSink.write(Timestamp.now(), new UserLink_1_0(name, url));
    }

    @Override
    public void buildFinished(Action<? super BuildResult> action) {
        buildFinishedActions.add(action);
    }

    @Override
    public void buildScanPublished(Action<? super PublishedBuildScan> action) {
        publishedActions.add(action);
    }

    @Override
    public void setTermsOfServiceUrl(String termsOfServiceUrl) {
        settings.termsOfServiceUrl = termsOfServiceUrl;
    }

    @Override
    public String getTermsOfServiceUrl() {
        return settings.termsOfServiceUrl;
    }

    @Override
    public void setTermsOfServiceAgree(String agree) {
        settings.termsOfServiceAgree = agree;
    }

    @Override
    public String getTermsOfServiceAgree() {
        return settings.termsOfServiceAgree;
    }

    @Override
    public void setServer(String server) {
        settings.server = server;
    }

    @Override
    public String getServer() {
        return settings.server;
    }

    @Override
    public void setAllowUntrustedServer(boolean allow) {
        settings.allowUntrustedServer = allow;
    }

    @Override
    public boolean getAllowUntrustedServer() {
        return settings.allowUntrustedServer;
    }

    @Override
    public void publishAlways() {
        publishAlwaysIf(true);
    }

    @Override
    public void publishAlwaysIf(boolean condition) {
        // OR-ing means a condition that was once true stays true: publishAlwaysIf(true) followed
        // by publishAlwaysIf(false) still leaves publishAlways set.
        settings.publishAlways |= condition;
    }

    @Override
    public void publishOnFailure() {
        publishOnFailureIf(true);
    }

    @Override
    public void publishOnFailureIf(boolean condition) {
        // As with publishAlwaysIf, a false condition never clears an earlier true.
        settings.publishOnFailure |= condition;
    }

    @Override
    public void setUploadInBackground(boolean uploadInBackground) {
        settings.uploadInBackground = uploadInBackground;
    }

    @Override
    public boolean isUploadInBackground() {
        return settings.uploadInBackground;
    }

    @Override
    public void setCaptureTaskInputFiles(boolean capture) {
        settings.captureTaskInputFiles = capture;
    }

    @Override
    public boolean isCaptureTaskInputFiles() {
        return settings.captureTaskInputFiles;
    }

    @Override
    public BuildScanDataObfuscation getObfuscation() {
        return settings.obfuscation;
    }

    @Override
    public void obfuscation(Action<? super BuildScanDataObfuscation> action) {
        action.execute(settings.obfuscation);
    }
}
