/*
 * Exercises the settings plugin against in-memory DefaultSettings, DefaultGradle and
 * DefaultProject objects rooted in a temporary directory. Applying the plugin registers a
 * gradleEnterprise extension on the settings and a buildScan extension on the root project, and
 * the two must read and write one shared set of scan settings. After the build finishes, both must
 * act as no-ops. Applying the plugin on an old Gradle version or to a project must throw
 * BuildScanException, and applying it twice must still leave one working pair of extensions.
 */
package com.torronix.enterprise.gradleplugin;

import com.torronix.enterprise.gradleplugin.internal.extension.BuildScanExtensionFacade;
import com.torronix.enterprise.gradleplugin.internal.extension.GradleEnterpriseExtension;
import com.torronix.scan.plugin.BuildScanException;

import java.io.File;
import java.nio.file.Path;

import org.gradle.api.internal.project.DefaultProject;
import org.gradle.initialization.DefaultSettings;
import org.gradle.invocation.DefaultGradle;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GradleEnterprisePluginTest {

    /**
     * JUnit creates a fresh directory for each test; it serves as the settings directory, with the
     * Gradle home in its "home" subdirectory.
     */
    @TempDir
    Path dir;

    /**
     * The Gradle version string passed here is what the plugin checks when it is applied.
     */
    private DefaultSettings settings(String gradleVersion) {
        File settingsDir = dir.toFile();
        return new DefaultSettings(new DefaultGradle(gradleVersion, new File(settingsDir, "home")), settingsDir);
    }

    private static BuildScanExtensionFacade buildScan(DefaultSettings settings) {
        // The root project is loaded only after the plugin is applied, and the extension is looked
        // up by the name "buildScan" and cast to the facade type.
        DefaultProject root = ((DefaultGradle) settings.getGradle()).loadRootProject();
        return (BuildScanExtensionFacade) root.getExtensions().getByName("buildScan");
    }

    @Test
    void registersBothExtensionsOverOneSetOfSettings() {
        DefaultSettings settings = settings("8.5");
        settings.getPlugins().apply(GradleEnterprisePlugin.class);
        GradleEnterpriseExtension gradleEnterprise = settings.getExtensions().getByType(GradleEnterpriseExtension.class);
        BuildScanExtensionFacade buildScan = buildScan(settings);

        // Values are set through gradleEnterprise and its buildScan block and then read back
        // through the project's extension, which shows that the two share state.
        gradleEnterprise.setServer("https://scans.example.com");
        gradleEnterprise.buildScan(scan -> {
            scan.setAllowUntrustedServer(true);
            scan.setTermsOfServiceUrl("https://example.com/terms");
            scan.setTermsOfServiceAgree("yes");
            scan.setUploadInBackground(false);
            scan.setCaptureTaskInputFiles(true);
            scan.publishAlways();
            scan.publishOnFailureIf(false);
        });

        assertEquals("https://scans.example.com", buildScan.getServer());
        assertTrue(gradleEnterprise.getAllowUntrustedServer());
        assertEquals("https://example.com/terms", buildScan.getTermsOfServiceUrl());
        assertEquals("yes", buildScan.getTermsOfServiceAgree());
        assertFalse(buildScan.isUploadInBackground());
        assertTrue(buildScan.isCaptureTaskInputFiles());
        // publishAlways and publishOnFailure are read as fields, so publishAlways() must set the
        // first to true and publishOnFailureIf(false) must leave the second false.
        assertTrue(gradleEnterprise.getBuildScanSettings().publishAlways);
        assertFalse(gradleEnterprise.getBuildScanSettings().publishOnFailure);

        // Sharing works both ways: a server set on buildScan is seen by gradleEnterprise.
        buildScan.setServer("https://other.example.com");
        assertEquals("https://other.example.com", gradleEnterprise.getServer());

        // reset() restores the defaults seen through both extensions: no server, background upload
        // on and publishAlways off.
        gradleEnterprise.reset();
        assertNull(buildScan.getServer());
        assertTrue(buildScan.isUploadInBackground());
        assertFalse(gradleEnterprise.getBuildScanSettings().publishAlways);
    }

    @Test
    void callsGoToTheNoopExtensionsOnceTheBuildHasFinished() {
        DefaultSettings settings = settings("8.5");
        settings.getPlugins().apply(GradleEnterprisePlugin.class);
        GradleEnterpriseExtension gradleEnterprise = settings.getExtensions().getByType(GradleEnterpriseExtension.class);
        BuildScanExtensionFacade buildScan = buildScan(settings);
        gradleEnterprise.setServer("https://scans.example.com");

        ((DefaultGradle) settings.getGradle()).finishBuild(null);

        // Once finishBuild has run, the extensions answer as no-ops: getters give null and setters
        // are ignored, so neither the earlier server nor the later one is kept.
        assertNull(gradleEnterprise.getServer());
        gradleEnterprise.setServer("https://other.example.com");
        assertNull(buildScan.getServer());
        assertNull(gradleEnterprise.getBuildScanSettings());
    }

    /**
     * Each row pairs a version below the supported floor with the advice its error must contain:
     * 5.6 and 4.10.3 point to the build scan plugin, and 1.x is refused outright.
     */
    @ParameterizedTest
    @CsvSource({
        "5.6, Please use the build scan plugin instead.",
        "4.10.3, Please use version 1.16 of the build scan plugin instead.",
        "1.12, Gradle Enterprise and build scans are not supported for Gradle 1.x."
    })
    void failsOnGradleVersionsBelowTheSupportedFloor(String gradleVersion, String message) {
        DefaultSettings settings = settings(gradleVersion);
        // The failure must come from apply itself, and its message must contain the row's advice.
        BuildScanException e = assertThrows(BuildScanException.class, () -> settings.getPlugins().apply(GradleEnterprisePlugin.class));
        assertTrue(e.getMessage().contains(message), e.getMessage());
    }

    @Test
    void failsWhenNotAppliedToTheSettings() {
        // Applying the plugin straight to a project must fail, and the message must name the
        // project path.
        BuildScanException e = assertThrows(BuildScanException.class, () -> new GradleEnterprisePlugin().apply(new DefaultProject(":app")));
        assertEquals("The Gradle Enterprise plugin must be applied to the settings (was applied to project ':app')", e.getMessage());
    }

    /**
     * The rows apply the plugin twice on 8.5 with and without the multi-application property, and
     * on 6.5 with it set; 6.5 is below the 7.0 at which BuildAgentVersionTest expects
     * MULTI_APPLICATION support.
     */
    @ParameterizedTest
    @CsvSource({"8.5, false", "8.5, true", "6.5, true"})
    void repeatedApplicationRegistersNothingTwice(String gradleVersion, boolean multiApplication) {
        DefaultSettings settings = settings(gradleVersion);
        if (multiApplication) {
            System.setProperty(GradleEnterprisePlugin.MULTI_APPLICATION_SYS_PROP, "true");
        }
        try {
            settings.getPlugins().apply(GradleEnterprisePlugin.class);
            settings.getPlugins().apply(GradleEnterprisePlugin.class);
        } finally {
            // The system property is global to the JVM, so it is cleared in finally to keep it
            // from leaking into later tests.
            System.clearProperty(GradleEnterprisePlugin.MULTI_APPLICATION_SYS_PROP);
        }
        // The plugin container must hold exactly two entries after both applies, and the
        // extensions must still share one server value.
        assertEquals(2, settings.getPlugins().size());
        buildScan(settings).setServer("https://scans.example.com");
        assertEquals("https://scans.example.com", settings.getExtensions().getByType(GradleEnterpriseExtension.class).getServer());
    }
}
