/*
 * Event data type with no fields or methods, implementing only the EventData marker.
 */
package com.torronix.scan.eventmodel;

public class ConfigurationResolutionStarted_1_2 implements EventData {
}
