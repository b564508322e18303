/*
 * Turns map taps into view-model updates: a list of tapped features becomes a zone filter with the
 * overlapping-zones sheet, and a single queried feature becomes a selected zone with its details
 * sheet. Features without an "id" property clear the selection by selecting zone 0. In both paths
 * an error code of 5 is moved to 6 before the selection changes.
 */
package app.parking.map

import com.mapbox.geojson.Feature
import com.mapbox.maps.QueriedFeature

class MapFeatureHandler(private val findParkingViewModel: FindParkingSharedViewModel) {

    fun onFeaturesClicked(features: List<Feature?>?) {
        // A null list counts as invalid, but an empty list passes and leads to filtering by no
        // ids.
        val invalidFeatures = features?.any { feature ->
            !feature!!.hasProperty("id")
        } ?: true

        if (!invalidFeatures) {
            val errorCode = findParkingViewModel.getErrorCode().value ?: 0
            if (errorCode == 5) {
                findParkingViewModel.setErrorCode(6)
            }

            val activeZoneIds = features?.map { feature ->
                feature!!.getProperty("id").asLong
            }.orEmpty()

            findParkingViewModel.filterZonesByIds(activeZoneIds)
            findParkingViewModel.setFiltering(true)
            findParkingViewModel.setScreenState(FindParkingSharedViewModel.ScreenState.SHOW_OVERLAPPING_BOTTOM_SHEET)
        } else {
            findParkingViewModel.selectZone(0L)
        }
    }

    fun onFeatureQueried(queriedFeature: QueriedFeature) {
        val hasId = queriedFeature.feature.hasProperty("id")

        if (!hasId) {
            findParkingViewModel.selectZone(0L)
        } else {
            val errorCode = findParkingViewModel.getErrorCode().value ?: 0
            if (errorCode == 5) {
                findParkingViewModel.setErrorCodeIfChanged(6)
            }

            val zoneId = queriedFeature.feature.getProperty("id").asLong
            findParkingViewModel.selectZone(zoneId)
            findParkingViewModel.setFiltering(true)
            findParkingViewModel.setScreenState(FindParkingSharedViewModel.ScreenState.SHOW_ZONE_DETAILS_BOTTOM_SHEET)
        }
    }
}
