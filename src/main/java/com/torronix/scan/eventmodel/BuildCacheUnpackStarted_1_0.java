/*
 * An event data type that declares no fields or methods itself.
 */
package com.torronix.scan.eventmodel;

public class BuildCacheUnpackStarted_1_0 implements EventData {
}
