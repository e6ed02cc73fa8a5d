package org.gradle.api.internal.project;

import org.gradle.api.Project;
import org.gradle.api.internal.plugins.DefaultExtensionContainer;
import org.gradle.api.plugins.ExtensionContainer;

/**
 * Stand-in host class for Gradle's DefaultProject.
 */
public class DefaultProject implements Project {

    private final String path;
    private final DefaultExtensionContainer extensions = new DefaultExtensionContainer();

    public DefaultProject(String path) {
        this.path = path;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public ExtensionContainer getExtensions() {
        return extensions;
    }
}
