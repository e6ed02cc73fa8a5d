/*
 * Three constants, APPLICATION, LIBRARY and TEST, with no fields or methods.
 */
package com.torronix.scan.eventmodel.android;

public enum AndroidPluginType_1 {
    APPLICATION,
    LIBRARY,
    TEST
}
