/*
 * When invoked with true, turns on the shared view model's loading flag and posts the map camera's
 * current centre, wrapped in a GPS-provider Location, as the user location; with false it does
 * nothing. postValue delivers the value to observers later, not during this call.
 */
package app.parking.map

import android.location.Location
import android.location.LocationManager
import com.mapbox.maps.MapboxMap

internal class CenterLocationCallback(
    private val fragment: FindParkingFragment,
    private val mapboxMap: MapboxMap
) : (Boolean) -> Unit {
    
    override fun invoke(granted: Boolean) {
        if (granted) {
            fragment.findParkingViewModel.setLoadingFlag(true)
            val centerLocationLatitude = mapboxMap.getCameraState().center.latitude()
            val centerLocationLongitude = mapboxMap.getCameraState().center.longitude()
            val centerLocationPoint = Location(LocationManager.GPS_PROVIDER).apply {
                latitude = centerLocationLatitude
                longitude = centerLocationLongitude
            }
            fragment.findParkingViewModel.getUserLocation().postValue(centerLocationPoint)
        }
    }
}
