package com.torronix.enterprise.version.buildagent;

/**
 * The build tool that a build agent runs in.
 */
public enum BuildAgentTool {
    /**
     * BuildAgentToolVersion.toString prints this name as is.
     */
    GRADLE
}
