/*
 * Extends Project_2_0 without adding fields or methods.
 */
package com.torronix.scan.eventmodel.project;

public class Project_2_1 extends Project_2_0 {
}
