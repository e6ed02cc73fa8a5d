package org.gradle.api.internal.plugins;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.inject.Inject;
import org.gradle.api.plugins.ExtensionContainer;

/**
 * Stand-in host class for Gradle's DefaultExtensionContainer: creates extensions through their
 * {@code @Inject} constructor.
 */
public class DefaultExtensionContainer implements ExtensionContainer {

    private final Map<String, Object> extensions = new LinkedHashMap<>();

    @Override
    public <T> T create(String name, Class<T> type, Object... constructionArguments) {
        if (extensions.containsKey(name)) {
            throw new IllegalArgumentException("An extension named " + name + " exists already");
        }
        T extension = instantiate(type, constructionArguments);
        extensions.put(name, extension);
        return extension;
    }

    @Override
    public Object getByName(String name) {
        Object extension = extensions.get(name);
        if (extension == null) {
            // Gradle throws UnknownDomainObjectException for an unknown name; this stub throws
            // IllegalArgumentException instead.
            throw new IllegalArgumentException("No extension named " + name);
        }
        return extension;
    }

    @Override
    public <T> T getByType(Class<T> type) {
        for (Object extension : extensions.values()) {
            if (type.isInstance(extension)) {
                return type.cast(extension);
            }
        }
        // Likewise, Gradle throws UnknownDomainObjectException when no extension has the type,
        // where this stub throws IllegalArgumentException.
        throw new IllegalArgumentException("No extension of type " + type.getName());
    }

    private static <T> T instantiate(Class<T> type, Object[] arguments) {
        Constructor<?> constructor = null;
        for (Constructor<?> candidate : type.getDeclaredConstructors()) {
            if (candidate.isAnnotationPresent(Inject.class)) {
                constructor = candidate;
            }
        }
        if (constructor == null) {
            throw new IllegalArgumentException("No @Inject constructor on " + type.getName());
        }
        try {
            constructor.setAccessible(true);
            return type.cast(constructor.newInstance(arguments));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create " + type.getName(), e);
        }
    }
}
