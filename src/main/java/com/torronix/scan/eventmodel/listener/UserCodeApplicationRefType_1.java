/*
 * Two constants, SCRIPT and PLUGIN, required as the type of UserCodeApplicationRef_1_0.
 */
package com.torronix.scan.eventmodel.listener;

public enum UserCodeApplicationRefType_1 {
    SCRIPT,
    PLUGIN
}
