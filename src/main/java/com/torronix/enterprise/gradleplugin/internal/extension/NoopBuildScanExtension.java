package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.BuildScanDataObfuscation;
import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.BuildScanSummary;

import org.gradle.api.Action;

/**
 * Takes the calls made once the build has finished, and ignores them.
 */
public class NoopBuildScanExtension implements BuildScanExtensionFacade {

    @Override
    public void publish() {
    }

    @Override
    public BuildScanSummary getScanResult() {
        // Always null, since nothing is ever published through this object; callers must check for
        // it.
        return null;
    }

    @Override
    public void reset() {
    }

    /**
     * The action is dropped, so no error is ever delivered through it.
     */
    @Override
    public void onError(Action<String> action) {
    }

    @Override
    public void publishIfAuthenticated() {
    }

    /**
     * The action is never run, neither now nor later, so any work placed in it is skipped.
     */
    @Override
    public void background(Action<? super BuildScanExtension> action) {
    }

    @Override
    public void tag(String tag) {
    }

    @Override
    public void value(String name, String value) {
    }

    @Override
    public void link(String name, String url) {
    }

    /**
     * No build result ever reaches the action.
     */
    @Override
    public void buildFinished(Action<? super BuildResult> action) {
    }

    @Override
    public void buildScanPublished(Action<? super PublishedBuildScan> action) {
    }

    @Override
    public void setTermsOfServiceUrl(String termsOfServiceUrl) {
    }

    @Override
    public String getTermsOfServiceUrl() {
        return null;
    }

    @Override
    public void setTermsOfServiceAgree(String agree) {
    }

    @Override
    public String getTermsOfServiceAgree() {
        return null;
    }

    @Override
    public void setServer(String server) {
    }

    @Override
    public String getServer() {
        return null;
    }

    @Override
    public void setAllowUntrustedServer(boolean allow) {
    }

    @Override
    public boolean getAllowUntrustedServer() {
        // Always false, whatever was passed to the setter.
        return false;
    }

    @Override
    public void publishAlways() {
    }

    @Override
    public void publishAlwaysIf(boolean condition) {
    }

    @Override
    public void publishOnFailure() {
    }

    @Override
    public void publishOnFailureIf(boolean condition) {
    }

    @Override
    public void setUploadInBackground(boolean uploadInBackground) {
    }

    /**
     * False regardless of any earlier setUploadInBackground call, since nothing is stored.
     */
    @Override
    public boolean isUploadInBackground() {
        return false;
    }

    @Override
    public void setCaptureTaskInputFiles(boolean capture) {
    }

    @Override
    public boolean isCaptureTaskInputFiles() {
        return false;
    }

    @Override
    public BuildScanDataObfuscation getObfuscation() {
        return null;
    }

    @Override
    public void obfuscation(Action<? super BuildScanDataObfuscation> action) {
    }
}
