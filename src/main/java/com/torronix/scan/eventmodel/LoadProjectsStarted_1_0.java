/*
 * Event data type with no fields or methods, implementing only the EventData marker.
 */
package com.torronix.scan.eventmodel;

public class LoadProjectsStarted_1_0 implements EventData {
}
