/*
 * Four constants, CORE, SCRIPT, JAR and UNKNOWN, with no fields or methods.
 */
package com.torronix.scan.eventmodel.plugin;

public enum PluginCodeSourceType_1 {
    CORE,
    SCRIPT,
    JAR,
    UNKNOWN
}
