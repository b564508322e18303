// Stand-in for Mapbox Common's Location (the Mapbox SDK is not served): a device fix.
package com.mapbox.common.location

class Location(val latitude: Double, val longitude: Double)
