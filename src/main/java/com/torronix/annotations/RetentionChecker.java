/*
 * Checks at runtime that a class carries one of the annotation combinations a retention level
 * accepts, and throws IllegalStateException if it does not. Each RetentionLevel lists alternative
 * AnnotationSets. A class passes when any one set matches in full, meaning every annotation in
 * that set is present on the class. Classes outside the checked packages pass without inspection,
 * so the require methods only ever throw for com.torronix classes.
 */
package com.torronix.annotations;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public final class RetentionChecker {

    private static final class AnnotationSet {

        final Class<? extends Annotation>[] annotations;

        @SafeVarargs
        AnnotationSet(Class<? extends Annotation>... annotations) {
            this.annotations = annotations;
        }

        /**
         * Every annotation in the set must be present, so a set with no annotations would match
         * every class.
         */
        boolean matches(Class<?> clazz) {
            for (Class<? extends Annotation> annotation : annotations) {
                if (!clazz.isAnnotationPresent(annotation)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            // For example, the set of ClassNameRetained and PropertiesRetained renders as
            // "@ClassNameRetained and @PropertiesRetained".
            return Arrays.stream(annotations)
                    .map(Class::getSimpleName)
                    .map(s -> "@" + s)
                    .collect(Collectors.joining(" and "));
        }
    }

    private enum RetentionLevel {
        ALL(new AnnotationSet(EntryPoint.class)),
        CLASS_NAME(new AnnotationSet(EntryPoint.class), new AnnotationSet(ClassNameRetained.class), new AnnotationSet(Retained.class)),
        CLASS_NAME_AND_PROPERTIES(new AnnotationSet(EntryPoint.class), new AnnotationSet(ClassNameRetained.class, PropertiesRetained.class), new AnnotationSet(Retained.class)),
        PROPERTIES(new AnnotationSet(EntryPoint.class), new AnnotationSet(PropertiesRetained.class), new AnnotationSet(Retained.class));

        private final AnnotationSet[] annotationSets;

        RetentionLevel(AnnotationSet... annotationSets) {
            this.annotationSets = annotationSets;
        }

        public String describeAlternatives() {
            // For CLASS_NAME this yields "@EntryPoint, or @ClassNameRetained, or @Retained", which
            // goes into the exception message.
            return Arrays.stream(annotationSets)
                    .map(AnnotationSet::toString)
                    .collect(Collectors.joining(", or "));
        }
    }

    /**
     * Unlike the require methods, this reports the result instead of throwing.
     */
    public static boolean isPropertiesRetained(Class<?> clazz) {
        return hasRetention(clazz, RetentionLevel.PROPERTIES);
    }

    public static void requireClassNameRetained(Class<?> clazz, Supplier<String> reason) {
        require(clazz, RetentionLevel.CLASS_NAME, reason);
    }

    public static void requireClassNameAndProperties(Class<?> clazz, Supplier<String> reason) {
        require(clazz, RetentionLevel.CLASS_NAME_AND_PROPERTIES, reason);
    }

    public static void requireAll(Class<?> clazz, Supplier<String> reason) {
        require(clazz, RetentionLevel.ALL, reason);
    }

    private static void require(Class<?> clazz, RetentionLevel retention, Supplier<String> reason) {
        if (!hasRetention(clazz, retention)) {
            // The reason supplier is evaluated only here on failure, so building the message costs
            // nothing when the check passes.
            throw new IllegalStateException("Class " + clazz.getName() + " requires " + retention.name() + " retention (" + retention.describeAlternatives() + "). Reason: " + reason.get());
        }
    }

    private static boolean hasRetention(Class<?> clazz, RetentionLevel retention) {
        if (!isCheckedClass(clazz)) {
            // classes outside the checked packages always pass
            return true;
        }
        for (AnnotationSet annotationSet : retention.annotationSets) {
            if (annotationSet.matches(clazz)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only names starting with "com.torronix." are checked, and com.torronix.scan.eventmodel is
     * excluded.
     */
    private static boolean isCheckedClass(Class<?> clazz) {
        return clazz.getName().startsWith("com.torronix.") && !clazz.getName().startsWith("com.torronix.scan.eventmodel");
    }

    /**
     * Static utility; no instances.
     */
    private RetentionChecker() {
    }
}
