package app.parking.map

import com.passportparking.mobile.newhaven.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FindParkingJobsTest : FindParkingKit() {

    /** J10: at the device's location, the parking toggle loads the zones within the camera's radius onto the map. */
    @Test
    fun mapShowsZonesNearTheCamera() {
        val pager = openFindParking()
        tap(views(pager.window.decorView).single { it.id == R.id.findParkingBtn })
        val map = pager.map().getMapboxMap()
        assertEquals(41.3057, map.cameraState.center.latitude(), 1e-6)
        assertEquals(listOf(101L, 102L), map.style!!.sources.getValue("zones").features.map { it.getNumberProperty("id").toLong() })
    }
}
