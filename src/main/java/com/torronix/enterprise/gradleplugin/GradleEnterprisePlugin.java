/*
 * Plugin entry that accepts only a Settings target. It checks the Gradle version, works out
 * whether this is a first, repeated or multi-application apply, and hands off to
 * BuildScanInitializer. Without multi-application, a second apply returns silently. With it, the
 * presence of an already registered plugin of this class name decides whether initialization runs
 * as the first or second of the pair.
 */
package com.torronix.enterprise.gradleplugin;

import com.torronix.annotations.EntryPoint;
import com.torronix.enterprise.version.gradle.GradleVersionFeature;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.BuildScanPlugin;
import com.torronix.scan.plugin.internal.BuildScanInitializer;
import com.torronix.scan.plugin.internal.MessageFormatter;
import com.torronix.scan.plugin.internal.PluginLogger;

import javax.annotation.Nonnull;

import org.gradle.api.Plugin;
import org.gradle.api.initialization.Settings;
import org.gradle.api.invocation.Gradle;
import org.gradle.internal.classpath.Instrumented;

/**
 * The Gradle Enterprise Gradle plugin.
 */
public final class GradleEnterprisePlugin implements Plugin<Object> {

    /**
     * Only the key's presence matters (containsKey), so any value, even empty, enables
     * multi-application on Gradle versions that support it.
     */
    public static final String MULTI_APPLICATION_SYS_PROP = "com.torronix.scan.multi-application";

    private static final PluginLogger logger = new PluginLogger(GradleEnterprisePlugin.class, "Gradle Enterprise");

    @EntryPoint
    @Override
    public void apply(@Nonnull Object object) {
        if (object instanceof Settings) {
            applyToSettings((Settings) object);
        } else {
            // Any target other than Settings fails the build, and the message names what it was
            // applied to.
            throw new BuildScanException("The Gradle Enterprise plugin must be applied to the settings (was applied to " + BuildScanPlugin.pluginApplicationTargetDisplayName(object) + ")");
        }
    }

    private static void applyToSettings(Settings settings) {
        Gradle gradle = settings.getGradle();

        BuildAgentVersion gradleVersion = BuildScanInitializer.buildAgentVersion(gradle);
        // Runs before anything else, so an unsupported Gradle version fails before any
        // initialization.
        checkCompatibility(gradleVersion);

        boolean isMultiApplication = gradleVersion.supports(GradleVersionFeature.MULTI_APPLICATION)
            && Instrumented.systemProperties(GradleEnterprisePlugin.class.getName()).containsKey(MULTI_APPLICATION_SYS_PROP);
        boolean pluginAlreadyApplied = isAlreadyApplied(settings);

        if (!isMultiApplication && pluginAlreadyApplied) {
            return;
        }

        // Multi and already applied gives SECOND_OF_MULTI. Multi and not yet applied gives
        // FIRST_OF_MULTI. Otherwise the code only reaches here when not already applied, giving
        // FIRST_OF_FIRST.
        BuildScanInitializer.InitType initType = isMultiApplication
            ? (pluginAlreadyApplied ? BuildScanInitializer.InitType.SECOND_OF_MULTI : BuildScanInitializer.InitType.FIRST_OF_MULTI)
            : BuildScanInitializer.InitType.FIRST_OF_FIRST;

        // The root project is passed as a method reference, so it is looked up only when the
        // initializer calls it.
        BuildScanInitializer.initialize(initType, gradleVersion, gradle, settings.getSettingsDir(), settings.getExtensions(), logger, gradle::rootProject);
    }

    /**
     * Checks the newest feature first, then falls back through older ones, so the message
     * recommends the most recent alternative this Gradle version supports.
     */
    private static void checkCompatibility(BuildAgentVersion gradleVersion) {
        if (!gradleVersion.supports(GradleVersionFeature.GRADLE_ENTERPRISE_PLUGIN)) {
            if (gradleVersion.supports(GradleVersionFeature.BUILD_SCAN_PLUGIN)) {
                throw new BuildScanException(MessageFormatter.format(new String[]{
                    "The Gradle Enterprise plugin is not compatible with earlier than Gradle 6.0.",
                    "Please use the build scan plugin instead."
                }));
            } else if (gradleVersion.supports(GradleVersionFeature.BUILD_SCAN_PLUGIN_1_16)) {
                throw new BuildScanException(MessageFormatter.format(new String[]{
                    "The Gradle Enterprise plugin is not compatible with earlier than Gradle 6.0.",
                    "Please use version 1.16 of the build scan plugin instead."
                }));
            } else {
                throw new BuildScanException(MessageFormatter.format(new String[]{
                    "Gradle Enterprise and build scans are not supported for Gradle 1.x.",
                    "Please use a newer version of Gradle."
                }));
            }
        }
    }

    private static boolean isAlreadyApplied(Settings settings) {
        // Compares class names rather than Class objects, so an instance of this plugin loaded by
        // another class loader still counts as applied.
        return settings.getPlugins().stream()
            .anyMatch(plugin -> plugin.getClass().getName().equals(GradleEnterprisePlugin.class.getName()));
    }

}
