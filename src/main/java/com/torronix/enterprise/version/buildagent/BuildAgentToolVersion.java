package com.torronix.enterprise.version.buildagent;

/**
 * A build tool, its version and the version of the build agent running in it.
 */
public final class BuildAgentToolVersion {

    public final BuildAgentTool tool;
    public final ToolVersion toolVersion;
    public final BuildAgentVersion agentVersion;

    public BuildAgentToolVersion(BuildAgentTool tool, ToolVersion toolVersion, BuildAgentVersion agentVersion) {
        this.tool = tool;
        this.toolVersion = toolVersion;
        this.agentVersion = agentVersion;
    }

    @Override
    public String toString() {
        // Both versions must be non-null. Example: "GRADLE 8.5, agent version 1.2".
        return tool + " " + toolVersion.asString() + ", agent version " + agentVersion.asString();
    }
}
