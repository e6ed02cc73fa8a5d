package com.torronix.enterprise.version.buildagent;

/**
 * The kind of build tool a build agent runs in.
 */
public enum BuildAgentType {
    /**
     * EventTypeRegistry stores this with each registered event type.
     */
    GRADLE
}
