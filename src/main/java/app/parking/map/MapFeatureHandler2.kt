/*
 * Routes map taps to the shared find-parking view model. Tapped features that all carry an "id"
 * are treated as zones and filtered, while a single queried feature without an "id" is treated as
 * a point of interest and selected.
 */
package app.parking.map

import app.parking.map.FindParkingSharedViewModel.ScreenState
import com.mapbox.geojson.Feature
import com.mapbox.maps.QueriedFeature

class MapFeatureHandler2(private val findParkingViewModel: FindParkingSharedViewModel) {
    fun onFeaturesSelected(features: List<Feature>?) {

        // A null list or any feature without "id" resets the zone selection. An empty list passes
        // all{} and filters by an empty id list.
        if (features?.all { it.hasProperty("id") } == true) {

            if (findParkingViewModel.getCameraPadding().value == 5) {
                findParkingViewModel.setErrorCode(6)
            }

            val ids = features.map { it.getProperty("id").asLong }
            findParkingViewModel.filterZonesByIds(ids)
            findParkingViewModel.setFiltering(true)
            findParkingViewModel.setScreenState(ScreenState.SHOW_OVERLAPPING_BOTTOM_SHEET)
        } else {
            findParkingViewModel.selectZone(0L) //reset zone selection
        }
    }

    fun onQueriedFeatureSelected(queriedFeature: QueriedFeature) {

        val hasZoneId = queriedFeature.feature.hasProperty("id")
        // This is the inverse of the zone test above: only id-less features open POI details, and
        // a zone tap clears any selected POI marker.
        if (!hasZoneId) {
            if (findParkingViewModel.getPendingCode().value == 5) {
                findParkingViewModel.setPendingCode(6)
            }

            findParkingViewModel.selectFeature(queriedFeature.feature)
            findParkingViewModel.setFiltering(true)
            findParkingViewModel.setScreenState(ScreenState.SHOW_POI_DETAILS_BOTTOM_SHEET)

        } else {
            findParkingViewModel.selectFeature(null) //reset marker if not poi
        }
    }
}
