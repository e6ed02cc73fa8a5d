/*
 * Parses a version string into its dot-separated numbers and the text after the first dash, then
 * orders versions by these parts. compareTo compares numbers first, then ranks a qualified version
 * below the plain one, and compares two qualifiers as plain strings. supports ignores the
 * qualifier and compares only against the feature's first version.
 */
package com.torronix.enterprise.version.buildagent;

import com.torronix.enterprise.version.gradle.GradleVersionFeature;

/**
 * A version such as {@code 8.5}, {@code 8.5.1} or {@code 8.6-rc-1}. Versions compare by their numbers,
 * missing numbers counting as 0; a version with a qualifier sorts before the plain release.
 */
public final class BuildAgentVersion implements Comparable<BuildAgentVersion> {

    private final String version;
    private final int[] numbers;
    private final String qualifier;

    private BuildAgentVersion(String version, int[] numbers, String qualifier) {
        this.version = version;
        this.numbers = numbers;
        this.qualifier = qualifier;
    }

    public static BuildAgentVersion parse(String version) {
        // Only the first dash splits, so 8.6-rc-1 gives base 8.6 and qualifier rc-1.
        int dash = version.indexOf('-');
        String base = dash < 0 ? version : version.substring(0, dash);
        // The -1 limit keeps empty parts, so 8..5 or 8. produce an empty string that fails parsing
        // instead of being dropped.
        String[] parts = base.split("\\.", -1);
        int[] numbers = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                numbers[i] = Integer.parseInt(parts[i]);
            }
        } catch (NumberFormatException e) {
            // Any non-numeric part, including an empty one, becomes an IllegalArgumentException
            // that quotes the whole input.
            throw new IllegalArgumentException("Invalid version: '" + version + "'", e);
        }
        return new BuildAgentVersion(version, numbers, dash < 0 ? "" : version.substring(dash + 1));
    }

    public String asString() {
        return version;
    }

    public boolean isAtLeast(BuildAgentVersion other) {
        return compareTo(other) >= 0;
    }

    /**
     * Judged on the numbers alone, so a release candidate has the features of its release.
     */
    public boolean supports(GradleVersionFeature feature) {
        return compareNumbers(feature.since) >= 0;
    }

    @Override
    public int compareTo(BuildAgentVersion other) {
        int result = compareNumbers(other);
        // A numeric difference wins whatever the qualifiers; equal qualifiers, including both
        // empty, keep the numeric result of 0.
        if (result != 0 || qualifier.equals(other.qualifier)) {
            return result;
        } else if (qualifier.isEmpty() || other.qualifier.isEmpty()) {
            // Example: 8.6 against 8.6-rc-1 returns 1, so the plain release sorts after its
            // candidate.
            return qualifier.isEmpty() ? 1 : -1;
        }
        // Plain string order, so rc-10 sorts before rc-2.
        return qualifier.compareTo(other.qualifier);
    }

    private int compareNumbers(BuildAgentVersion other) {
        // number(i) pads the shorter array with zeros: 8.5 against 8.5.0 compares 8 with 8, 5 with
        // 5 and 0 with 0, and returns 0.
        for (int i = 0; i < Math.max(numbers.length, other.numbers.length); i++) {
            int result = Integer.compare(number(i), other.number(i));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    private int number(int i) {
        return i < numbers.length ? numbers[i] : 0;
    }

    @Override
    public String toString() {
        return version;
    }
}
