/*
 * An event data type with no fields or methods of its own.
 */
package com.torronix.scan.eventmodel;

public class BuildSrcBuildFinished_1_0 implements EventData {
}
