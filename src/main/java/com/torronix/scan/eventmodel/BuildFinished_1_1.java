/*
 * An event data type that declares no fields or methods itself.
 */
package com.torronix.scan.eventmodel;

public class BuildFinished_1_1 implements EventData {
}
