/*
 * A plain class with no fields or methods of its own.
 */
package com.torronix.scan.eventmodel.project;

public class Project_2_0 {
}
