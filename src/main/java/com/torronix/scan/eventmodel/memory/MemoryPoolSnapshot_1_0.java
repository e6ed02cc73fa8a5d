/*
 * A plain class with no fields or methods of its own.
 */
package com.torronix.scan.eventmodel.memory;

public class MemoryPoolSnapshot_1_0 {
}
