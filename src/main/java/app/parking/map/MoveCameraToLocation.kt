package app.parking.map

import android.location.Location
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView

internal class MoveCameraToLocation(
    private val mapView: MapView,
    private val fragment: FindParkingFragment
) : (Location?) -> Unit {
    
    override fun invoke(location: Location?) {
        moveCameraTo(location)
    }

    private fun moveCameraTo(location: Location?) {
        // A null location does nothing: no camera move and no view model update.
        location?.let { loc ->
            val currentLocationPoint = Point.fromLngLat(loc.longitude, loc.latitude)
            
            val cameraOptions = CameraOptions.Builder()
                .center(currentLocationPoint)
                .zoom(16.0)
                .build()
            
            // The camera is set at once and its state saved first: the nearby search below
            // (setUserLocation) searches around the view model's saved camera centre.
            mapView.getMapboxMap().setCamera(cameraOptions)
            fragment.findParkingViewModel.setCameraState(mapView.getMapboxMap().cameraState)
            
            // postValue reaches userLocation observers later, on the main thread; setUserLocation
            // runs directly right after it.
            fragment.findParkingViewModel.getUserLocation().postValue(loc)
            fragment.findParkingViewModel.setUserLocation(loc)
        }
    }
}
