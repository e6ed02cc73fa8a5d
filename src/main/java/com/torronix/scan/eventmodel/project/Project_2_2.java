/*
 * Extends Project_2_1 without adding fields or methods.
 */
package com.torronix.scan.eventmodel.project;

public class Project_2_2 extends Project_2_1 {
}
