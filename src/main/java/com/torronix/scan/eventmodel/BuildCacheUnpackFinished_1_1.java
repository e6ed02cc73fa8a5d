/*
 * An event data type with no fields or methods of its own.
 */
package com.torronix.scan.eventmodel;

public class BuildCacheUnpackFinished_1_1 implements EventData {
}
