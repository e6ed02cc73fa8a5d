package com.torronix.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>Satisfies properties retention in {@link RetentionChecker}; together with {@link ClassNameRetained}
 * it also satisfies class name and properties retention.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface PropertiesRetained {
}
