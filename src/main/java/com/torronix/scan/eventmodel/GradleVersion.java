package com.torronix.scan.eventmodel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation specifying the Gradle version range of a model object. {@code value} is a short form
 * of {@code sinceVersion}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
@Documented
public @interface GradleVersion {
    // Per the type's doc, value and sinceVersion are two spellings of the same lower bound. All
    // four members default to the empty string.
    String value() default "";

    String sinceVersion() default "";

    String untilVersion() default "";

    String deprecatedVersion() default "";
}
