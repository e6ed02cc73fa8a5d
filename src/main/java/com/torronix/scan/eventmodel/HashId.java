/*
 * Runtime-retained marker annotation with no members, placed on id parameters of the event
 * constructors.
 */
package com.torronix.scan.eventmodel;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface HashId {
}
