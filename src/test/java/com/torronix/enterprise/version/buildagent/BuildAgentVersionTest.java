/*
 * Checks how parsed build agent versions are ordered and how feature checks use that order.
 * Components compare as numbers, a qualified version such as 5.1-rc-1 sorts before 5.1, and a
 * missing trailing component counts as zero. Both supports and isAtLeast rest on that order, with
 * features and known versions acting as thresholds.
 */
package com.torronix.enterprise.version.buildagent;

import com.torronix.enterprise.version.gradle.GradleVersionFeature;
import com.torronix.enterprise.version.known.GradleVersions;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BuildAgentVersionTest {

    private static BuildAgentVersion v(String version) {
        return BuildAgentVersion.parse(version);
    }

    @Test
    void comparesByNumberWithQualifiedVersionsBeforeTheirRelease() {
        // Example: 5.9 sorts before 5.10, so components compare as numbers, not as text, and
        // 5.1-rc-2 sits between 5.1-rc-1 and 5.1.
        String[] ascending = {"5.0", "5.1-rc-1", "5.1-rc-2", "5.1", "5.1.1", "5.9", "5.10", "8.6"};
        for (int i = 1; i < ascending.length; i++) {
            assertTrue(v(ascending[i - 1]).compareTo(v(ascending[i])) < 0, ascending[i - 1] + " < " + ascending[i]);
            assertTrue(v(ascending[i]).isAtLeast(v(ascending[i - 1])));
            assertFalse(v(ascending[i - 1]).isAtLeast(v(ascending[i])));
        }
        // 8.5 and 8.5.0 compare equal; asString keeps the original text with its qualifier, and
        // non-numeric input throws IllegalArgumentException.
        assertEquals(0, v("8.5").compareTo(v("8.5.0")));
        assertEquals("8.6-rc-1", v("8.6-rc-1").asString());
        assertThrows(IllegalArgumentException.class, () -> v("eight"));
    }

    @Test
    void supportsFeaturesFromTheirVersionOn() {
        assertFalse(v("4.10.3").supports(GradleVersionFeature.BUILD_SCAN_PLUGIN));
        assertTrue(v("5.6").supports(GradleVersionFeature.BUILD_SCAN_PLUGIN));
        assertFalse(v("5.6").supports(GradleVersionFeature.GRADLE_ENTERPRISE_PLUGIN));
        // A 6.0 release candidate already supports the enterprise plugin, so that feature's
        // threshold must lie at or below 6.0-rc-1 rather than at 6.0.
        assertTrue(v("6.0-rc-1").supports(GradleVersionFeature.GRADLE_ENTERPRISE_PLUGIN));
        assertFalse(v("1.12").supports(GradleVersionFeature.BUILD_SCAN_PLUGIN_1_16));
        assertTrue(v("7.0").supports(GradleVersionFeature.MULTI_APPLICATION));
        assertFalse(v("6.9").supports(GradleVersionFeature.MULTI_APPLICATION));
        assertFalse(v("5.0").isAtLeast(GradleVersions.COLLECTION_CALLBACKS));
        assertTrue(v("5.1").isAtLeast(GradleVersions.COLLECTION_CALLBACKS));
    }
}
