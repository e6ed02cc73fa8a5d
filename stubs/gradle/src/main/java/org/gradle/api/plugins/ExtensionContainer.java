package org.gradle.api.plugins;

/**
 * Stand-in for Gradle's ExtensionContainer.
 */
public interface ExtensionContainer {

    <T> T create(String name, Class<T> type, Object... constructionArguments);

    Object getByName(String name);

    <T> T getByType(Class<T> type);
}
