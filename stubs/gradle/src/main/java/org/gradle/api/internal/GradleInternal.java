package org.gradle.api.internal;

import org.gradle.api.invocation.Gradle;
import org.gradle.internal.service.ServiceRegistry;

/**
 * Stand-in for Gradle's GradleInternal.
 */
public interface GradleInternal extends Gradle {

    ServiceRegistry getServices();
}
