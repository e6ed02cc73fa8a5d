package com.torronix.scan.eventmodel;

/**
 * Marker for the data of an event written to a build scan.
 */
public interface EventData {
}
