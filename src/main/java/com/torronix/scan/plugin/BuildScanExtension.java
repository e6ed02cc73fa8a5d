package com.torronix.scan.plugin;

import org.gradle.api.Action;

/**
 * The {@code buildScan} extension: custom data, publishing options and the server to publish to.
 */
public interface BuildScanExtension {

    /**
     * Runs the action off the build thread; the build scan waits for it before it is published.
     */
    void background(Action<? super BuildScanExtension> action);

    void tag(String tag);

    void value(String name, String value);

    void link(String name, String url);

    /**
     * Gives the actions the build outcome. getFailure may be null.
     */
    void buildFinished(Action<? super BuildResult> action);

    /**
     * Gives the actions the id and URI of the published scan.
     */
    void buildScanPublished(Action<? super PublishedBuildScan> action);

    void setTermsOfServiceUrl(String termsOfServiceUrl);

    String getTermsOfServiceUrl();

    void setTermsOfServiceAgree(String agree);

    String getTermsOfServiceAgree();

    void setServer(String server);

    String getServer();

    void setAllowUntrustedServer(boolean allow);

    boolean getAllowUntrustedServer();

    void publishAlways();

    void publishAlwaysIf(boolean condition);

    void publishOnFailure();

    void publishOnFailureIf(boolean condition);

    void setUploadInBackground(boolean uploadInBackground);

    boolean isUploadInBackground();

    void setCaptureTaskInputFiles(boolean capture);

    boolean isCaptureTaskInputFiles();

    BuildScanDataObfuscation getObfuscation();

    void obfuscation(Action<? super BuildScanDataObfuscation> action);
}
