/*
 * Runs once the POI detail sheet is hidden. If find-parking is enabled, it switches the shared
 * screen state to the nearby-zones sheet. It then removes the tagged POI detail fragment from its
 * parent manager, if that fragment is still there.
 */
package app.parking.map

import app.parking.map.FindParkingSharedViewModel.ScreenState

class BottomSheetStateCallback(private val poiDetailBottomSheetFragment: PoiDetailBottomSheetFragment) :
    (Boolean) -> Unit {
    override fun invoke(findParkingEnabled: Boolean) {
        if (findParkingEnabled) {
            poiDetailBottomSheetFragment.findParkingViewModel.setScreenState(ScreenState.SHOW_NEARBY_ZONES_BOTTOM_SHEET)
        }

        val transaction = poiDetailBottomSheetFragment.parentFragmentManager.beginTransaction()
        poiDetailBottomSheetFragment.parentFragmentManager.findFragmentByTag(PoiDetailBottomSheetFragment.POI_DETAIL_BOTTOM_SHEET_FRAGMENT)?.also {
            transaction.remove(it).commit()
        }
    }
}
