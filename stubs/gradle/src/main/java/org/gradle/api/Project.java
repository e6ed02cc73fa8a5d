package org.gradle.api;

import org.gradle.api.plugins.ExtensionContainer;

/**
 * Stand-in for Gradle's Project.
 */
public interface Project {

    String getPath();

    ExtensionContainer getExtensions();
}
