/*
 * A plain class with no fields or methods of its own.
 */
package com.torronix.scan.eventmodel.buildcache;

public class BuildCacheConnector_1_0 {
}
