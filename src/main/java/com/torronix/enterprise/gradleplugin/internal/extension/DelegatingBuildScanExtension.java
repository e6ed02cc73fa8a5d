/*
 * Presents one build scan extension object that forwards every call to either a functional or a
 * no-op implementation. The choice is made again on each call from functional.isActive(), not
 * fixed at construction. A setting or callback given while inactive therefore goes to the no-op
 * and is not replayed once the functional extension becomes active. Getters likewise read from
 * whichever delegate is active at that moment.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.annotations.EntryPoint;
import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.BuildScanDataObfuscation;
import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.BuildScanSummary;

import javax.inject.Inject;

import org.gradle.api.Action;

@EntryPoint
public class DelegatingBuildScanExtension implements BuildScanExtensionFacade {
    /**
     * Receives calls only while isActive() returns true.
     */
    private final FunctionalBuildScanExtension functional;
    /**
     * Receives every call while the functional extension is inactive.
     */
    private final BuildScanExtensionFacade noop;

    /**
     * Both delegates are supplied by injection.
     */
    @EntryPoint
    @Inject
    public DelegatingBuildScanExtension(FunctionalBuildScanExtension functional, BuildScanExtensionFacade noop) {
        this.functional = functional;
        this.noop = noop;
    }

    /**
     * Evaluated per call, so consecutive calls may reach different delegates if isActive() changes
     * between them.
     */
    private BuildScanExtensionFacade activeExtension() {
        if (functional.isActive()) {
            return functional;
        }
        return noop;
    }

    @Override
    public void publish() {
        activeExtension().publish();
    }

    @Override
    public BuildScanSummary getScanResult() {
        // While inactive, the result comes from the no-op delegate, whatever the functional
        // extension holds.
        return activeExtension().getScanResult();
    }

    @Override
    public void reset()  {
        activeExtension().reset();
    }

    @Override
    public void onError(Action<String> action) {
        // The action is registered only on the delegate active now; switching later does not move
        // it.
        activeExtension().onError(action);
    }

    @Override
    public void publishIfAuthenticated() {
        activeExtension().publishIfAuthenticated();
    }

    @Override
    public void background(Action<? super BuildScanExtension> action) {
        // Like every forwarding method here, this keeps no state of its own.
        activeExtension().background(action);
    }

    @Override
    public void tag(String tag) {
        activeExtension().tag(tag);
    }

    @Override
    public void value(String name, String value) {
        activeExtension().value(name, value);
    }

    @Override
    public void link(String name, String url) {
        activeExtension().link(name, url);
    }

    @Override
    public void buildFinished(Action<? super BuildResult> action) {
        activeExtension().buildFinished(action);
    }

    @Override
    public void buildScanPublished(Action<? super PublishedBuildScan> action) {
        activeExtension().buildScanPublished(action);
    }

    @Override
    public void setTermsOfServiceUrl(String termsOfServiceUrl) {
        activeExtension().setTermsOfServiceUrl(termsOfServiceUrl);
    }

    @Override
    public String getTermsOfServiceUrl() {
        // May not return a value set earlier if the active delegate changed since that set call.
        return activeExtension().getTermsOfServiceUrl();
    }

    @Override
    public void setTermsOfServiceAgree(String agree) {
        activeExtension().setTermsOfServiceAgree(agree);
    }

    @Override
    public String getTermsOfServiceAgree() {
        return activeExtension().getTermsOfServiceAgree();
    }

    @Override
    public void setServer(String server) {
        activeExtension().setServer(server);
    }

    @Override
    public String getServer() {
        return activeExtension().getServer();
    }

    @Override
    public void setAllowUntrustedServer(boolean allow) {
        activeExtension().setAllowUntrustedServer(allow);
    }

    @Override
    public boolean getAllowUntrustedServer() {
        return activeExtension().getAllowUntrustedServer();
    }

    @Override
    public void publishAlways() {
        // A publish request made while inactive goes to the no-op and is not applied to the
        // functional extension later.
        activeExtension().publishAlways();
    }

    @Override
    public void publishAlwaysIf(boolean condition) {
        activeExtension().publishAlwaysIf(condition);
    }

    @Override
    public void publishOnFailure() {
        activeExtension().publishOnFailure();
    }

    @Override
    public void publishOnFailureIf(boolean condition) {
        activeExtension().publishOnFailureIf(condition);
    }

    @Override
    public void setUploadInBackground(boolean uploadInBackground) {
        activeExtension().setUploadInBackground(uploadInBackground);
    }

    @Override
    public boolean isUploadInBackground() {
        return activeExtension().isUploadInBackground();
    }

    @Override
    public void setCaptureTaskInputFiles(boolean capture) {
        activeExtension().setCaptureTaskInputFiles(capture);
    }

    @Override
    public boolean isCaptureTaskInputFiles() {
        return activeExtension().isCaptureTaskInputFiles();
    }

    @Override
    public BuildScanDataObfuscation getObfuscation() {
        return activeExtension().getObfuscation();
    }

    @Override
    public void obfuscation(Action<? super BuildScanDataObfuscation> action) {
        activeExtension().obfuscation(action);
    }
}
