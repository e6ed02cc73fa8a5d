package org.gradle.internal.service;

/**
 * Stand-in for Gradle's ServiceRegistry.
 */
public interface ServiceRegistry {

    <T> T get(Class<T> serviceType);
}
