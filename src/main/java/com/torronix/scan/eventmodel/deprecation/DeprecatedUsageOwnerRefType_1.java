/*
 * Two constants, SCRIPT and PLUGIN, used as the type of DeprecatedUsageOwnerRef_1_0.
 */
package com.torronix.scan.eventmodel.deprecation;

public enum DeprecatedUsageOwnerRefType_1 {
    SCRIPT,
    PLUGIN
}
