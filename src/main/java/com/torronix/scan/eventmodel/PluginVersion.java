package com.torronix.scan.eventmodel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation specifying the Scan Plugin version range of a model object.
 * Such PluginVersion annotation is specified alongside GradleVersion annotation for a given model.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
@Documented
public @interface PluginVersion {
    String sinceVersion();
    // Defaults to an empty string when no upper bound is given. sinceVersion has no default and
    // must always be set.
    String untilVersion() default "";
}
