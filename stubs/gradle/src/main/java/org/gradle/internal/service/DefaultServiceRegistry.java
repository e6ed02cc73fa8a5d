package org.gradle.internal.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in host class for Gradle's DefaultServiceRegistry.
 */
public class DefaultServiceRegistry implements ServiceRegistry {

    private final Map<Class<?>, Object> services = new HashMap<>();

    public <T> void add(Class<T> type, T service) {
        services.put(type, service);
    }

    @Override
    public <T> T get(Class<T> serviceType) {
        Object service = services.get(serviceType);
        if (service == null) {
            // Gradle throws UnknownServiceException for a missing service; this stub throws
            // IllegalArgumentException.
            throw new IllegalArgumentException("No service " + serviceType.getName());
        }
        return serviceType.cast(service);
    }
}
