/*
 * Event data type with no fields or methods, implementing only the EventData marker.
 */
package com.torronix.scan.eventmodel;

public class LoadBuildStarted_1_0 implements EventData {
}
