/*
 * Checks RetentionChecker against nested classes that each carry one combination of retention
 * annotations. An EntryPoint class passes every requirement. Retained passes the name and
 * name-with-properties checks but fails requireAll. ClassNameRetained and PropertiesRetained each
 * satisfy only their own level, and a class with no annotation is not properties-retained.
 * Failures must be IllegalStateException whose message holds the level name ALL and the caller's
 * reason text.
 */
package com.torronix.annotations;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RetentionCheckerTest {

    @EntryPoint
    static class Entry {
    }

    @Retained
    static class Kept {
    }

    @ClassNameRetained
    static class NameOnly {
    }

    @PropertiesRetained
    static class PropertiesOnly {
    }

    @ClassNameRetained
    @PropertiesRetained
    static class NameAndProperties {
    }

    static class Plain {
    }

    @Test
    void entryPointSatisfiesEveryLevel() {
        // EntryPoint alone satisfies all three require methods and counts as properties-retained.
        RetentionChecker.requireAll(Entry.class, () -> "test");
        RetentionChecker.requireClassNameRetained(Entry.class, () -> "test");
        RetentionChecker.requireClassNameAndProperties(Entry.class, () -> "test");
        assertTrue(RetentionChecker.isPropertiesRetained(Entry.class));
    }

    @Test
    void eachLevelAcceptsItsAnnotations() {
        RetentionChecker.requireClassNameRetained(NameOnly.class, () -> "test");
        RetentionChecker.requireClassNameRetained(Kept.class, () -> "test");
        RetentionChecker.requireClassNameAndProperties(NameAndProperties.class, () -> "test");
        RetentionChecker.requireClassNameAndProperties(Kept.class, () -> "test");
        assertTrue(RetentionChecker.isPropertiesRetained(PropertiesOnly.class));
        assertTrue(RetentionChecker.isPropertiesRetained(Kept.class));
    }

    @Test
    void missingAnnotationsFailWithReason() {
        // Retained does not meet the ALL level, and the reason supplier's text must appear in the
        // message so the failure explains why retention was needed.
        IllegalStateException failure = assertThrows(IllegalStateException.class, () -> RetentionChecker.requireAll(Kept.class, () -> "created reflectively"));
        assertTrue(failure.getMessage().contains("ALL") && failure.getMessage().contains("created reflectively"), failure.getMessage());
        assertThrows(IllegalStateException.class, () -> RetentionChecker.requireClassNameRetained(PropertiesOnly.class, () -> "test"));
        // NameOnly lacks PropertiesRetained, so the combined level fails even though its name
        // level alone would pass.
        assertThrows(IllegalStateException.class, () -> RetentionChecker.requireClassNameAndProperties(NameOnly.class, () -> "test"));
        assertFalse(RetentionChecker.isPropertiesRetained(NameOnly.class));
        assertFalse(RetentionChecker.isPropertiesRetained(Plain.class));
    }

    @Test
    void classesOutsideCheckedPackagesAlwaysPass() {
        // String carries none of these annotations yet passes requireAll, and an event model class
        // counts as properties-retained.
        RetentionChecker.requireAll(String.class, () -> "test");
        assertTrue(RetentionChecker.isPropertiesRetained(com.torronix.scan.eventmodel.EventData.class));
    }
}
