// Stand-in for Mapbox Search's OrientationProvider (the Mapbox SDK is not served): what tells the device's
// orientation (DeviceOrientationProvider answers it from the configuration).
package app.orientation

interface OrientationProvider {
    fun getOrientation(): Orientation
}
