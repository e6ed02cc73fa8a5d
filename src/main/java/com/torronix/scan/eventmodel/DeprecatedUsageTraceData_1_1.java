/*
 * Event data type with no fields or methods, implementing only the EventData marker.
 */
package com.torronix.scan.eventmodel;

public class DeprecatedUsageTraceData_1_1 implements EventData {
}
