/*
 * Adds error-callback registration and authentication-conditional publishing to
 * BuildScanExtension, marked @HiddenFeature and @ClassNameRetained.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.annotations.ClassNameRetained;
import com.torronix.annotations.HiddenFeature;
import com.torronix.scan.plugin.BuildScanExtension;

import org.gradle.api.Action;

@ClassNameRetained
@HiddenFeature
public interface BuildScanExtensionWithHiddenFeatures extends BuildScanExtension {

    void onError(Action<String> action);

    void publishIfAuthenticated();

}
