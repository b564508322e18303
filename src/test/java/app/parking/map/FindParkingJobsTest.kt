/*
 * Robolectric tests of the find-parking page against Backend data: the zone layer for the camera
 * area, EV charging, zone and address search, the zone sheet leading to create session, cluster
 * taps, the POI sheet, the zone info screen and starting a charge. Each test opens the pager
 * through FindParkingKit, acts by tapping views or map coordinates, then asserts on shown texts,
 * map sources and camera, started intents or records in backend state. The looper is PAUSED, so
 * nothing runs until the kit's idle helpers drive it.
 */
package app.parking.map

import com.passportparking.mobile.newhaven.R
import android.view.MotionEvent
import android.widget.EditText
import app.config.FirebaseRemoteConfigSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.parking.core.ui.activities.controller.ControllerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import java.time.Duration
import org.junit.runner.RunWith
import app.ui.assertShowsImages
import app.ui.OpenActivities
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FindParkingJobsTest : FindParkingKit() {

    /** The device fix, then the parking toggle, loads the zones within the camera's radius onto the map. */
    @Test
    fun mapShowsZonesNearTheCamera() {
        val pager = openFindParking()
        // A lambda, so the zones source is read afresh on each call; it gives null while the style
        // has no zones source.
        val zones = { pager.map().getMapboxMap().style!!.sources["zones"]?.features?.map { it.getNumberProperty("id").toLong() } }
        // Before any toggle, the device location alone has loaded zones 101 and 102.
        assertEquals("the device fix alone searches", listOf(101L, 102L), zones())
        pager.tap("Parking")
        val map = pager.map().getMapboxMap()
        // After the toggle the camera sits on the default device latitude 41.3057 and the same two
        // zones remain.
        assertEquals(41.3057, map.cameraState.center.latitude(), 1e-6)
        assertEquals(listOf(101L, 102L), map.style!!.sources.getValue("zones").features.map { it.getNumberProperty("id").toLong() })
    }

    /** At the EV hub, the EV toggle lists and draws its charging zone; the my-location button brings a dragged map back to the device. */
    @Test
    fun evToggleAndMyLocation() {
        // The device is placed at the EV hub's coordinates instead of the default.
        val pager = openFindParking(41.332, -72.9)
        pager.tap("EV charging")
        val map = pager.map().getMapboxMap()
        assertTrue("Elm Charging Hub" in pager.shownTexts())
        // EV zones go into their own source, evChargingZoneZones, which holds only zone 104.
        assertEquals(listOf(104L), map.style!!.sources.getValue("evChargingZoneZones").features.map { it.getNumberProperty("id").toLong() })
        val time = android.os.SystemClock.uptimeMillis()
        // A horizontal drag from x=100 to x=300 at y=100; moving the content right shifts the
        // centre west, so longitude drops below -72.901.
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f).forEach { (action, x) ->
            pager.map().dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 100f, 0))
        }
        assertTrue(map.cameraState.center.longitude() < -72.901)
        assertTrue("the icon-only button has its word", "My location" in pager.shownTexts())
        tap(views(pager.window.decorView).single { it.id == R.id.myLocationFAB })
        // The button brings the camera back to the device longitude -72.9, within 1e-6.
        assertEquals(-72.9, map.cameraState.center.longitude(), 1e-6)
    }

    /**
     * Texts of every shown TextView in the window, in tree order; Buttons are TextViews, so their
     * labels count too.
     */
    private fun android.app.Activity.shownTexts() = views(window.decorView).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }

    /** Typed digits filter the nearby list by zone number; words search addresses (backend SearchHandler) and list history. */
    @Test
    fun nearbyListSearchesByNumberAndAddress() {
        val pager = openFindParking()
        pager.tap("Parking")
        val field = views(pager.window.decorView).filterIsInstance<EditText>().single { it.id == R.id.searchZonesEditText }
        // Each setText is followed by idle so the search's async results render before the
        // asserts.
        field.setText("102"); idle()
        // 102 matches zone 102, Temple Street Garage, but not Chapel Street, which is zone 101.
        assertTrue(pager.shownTexts().containsAll(listOf("Zone 102", "Temple Street Garage")) && "Chapel Street" !in pager.shownTexts())
        field.setText("Temple"); idle()
        val address = "1 Temple Street, Springfield, CT 06510"
        assertTrue(address in pager.shownTexts())
        // The parent of the address text is what gets tapped.
        tap(views(pager.window.decorView).first { it.isShown && (it as? TextView)?.text == address }.parent as android.view.View)
        // Picking the address moves the camera to longitude -72.9262.
        assertEquals("the map goes to the picked address", -72.9262, pager.map().getMapboxMap().cameraState.center.longitude(), 1e-6)
        field.setText("Temple Street"); idle()
        // Filtering to the two headers and the address keeps their order: the address appears once
        // under suggestions and once under recent searches.
        assertEquals("the picked address is listed again under recent searches", listOf("Search suggestions", address, "Recent searches", address),
            pager.shownTexts().filter { it in listOf(address, "Search suggestions", "Recent searches") })
    }

    /** Rules: a number not nearby is searched on the server when its suggestion is tapped; each empty or failed answer names what was searched. */
    @Test
    fun searchesBeyondTheNearbyListAndSayWhatWasNotFound() {
        val pager = openFindParking()
        pager.tap("Parking")
        val field = views(pager.window.decorView).filterIsInstance<EditText>().single { it.id == R.id.searchZonesEditText }
        // Starts at the zone-search-string text and climbs to the first view, itself included,
        // with a click listener; found before typing and reused for every search.
        val suggestion = generateSequence(views(pager.window.decorView).single { it.id == R.id.textZoneSearchString }) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }
        field.setText("2040"); idle()
        // 2040 is not in the nearby list, so the empty message shows; tapping the suggestion then
        // finds it on the server.
        assertTrue("No Zone found in this map area" in pager.shownTexts())
        tap(suggestion)
        assertTrue(pager.shownTexts().containsAll(listOf("Zone 2040", "Union Station Lot")))
        // 9999 is found neither nearby nor on the server.
        field.setText("9999"); idle(); tap(suggestion)
        assertTrue("No results found for Zone \"9999\"" in pager.shownTexts())
        field.setText("Nowhere"); idle()
        assertTrue("No suggestions found for \"Nowhere\"" in pager.shownTexts())
        // With the backend stopped, the next address search fails; its error replaces the earlier
        // empty message and offers a retry.
        backend.stop()
        field.setText("Temple"); idle()
        assertTrue("Your request for Zone \"Temple\" has failed." in pager.shownTexts())
        // The shown texts are the failure message of this assert.
        assertTrue(pager.shownTexts().toString(), "Try again" in pager.shownTexts() && "No suggestions found for \"Nowhere\"" !in pager.shownTexts())
    }

    /** A tapped nearby zone opens its detail sheet; "park here" opens create session (ControllerActivity CREATE_SESSION) on the zone. */
    @Test
    fun zoneSheetParksHere() {
        val pager = openFindParking {
            // setUp runs after sign-in, so users.single() is the signed-in user, and the vehicle
            // exists before the pager loads.
            backend.state.records(backend.state.users.single()).vehicles.add(JsonObject().apply {
                addProperty("id", 8); addProperty("license_plate_number", "ABC123")
                add("jurisdiction", JsonObject().apply { addProperty("name", "Connecticut"); addProperty("country_code", "US"); addProperty("subdivision", "US-CT") })
            })
        }
        pager.tap("Parking")
        val list = views(pager.window.decorView).filterIsInstance<RecyclerView>().single { it.id == R.id.recyclerNearbyZones }
        // Row at index 1 of the list's laid-out children; the sheet that follows shows zone 102.
        tap(list.getChildAt(1))
        assertTrue(pager.shownTexts().containsAll(listOf("Zone 102", "Open", "Park here", "View details")))
        assertShowsImages(pager.window.decorView, R.id.imageMapPin, R.id.nearbyZonesBottomSheetHandle, R.id.emptyStateIcon, R.id.occupancyIcon)
        tap(views(pager.window.decorView).single { it.id == R.id.parkingCheckButton })
        // Started intents are drained until one names a component; the sequence ends, and first
        // throws, when none is left.
        val started = generateSequence { shadowOf(pager).nextStartedActivity }.first { it.component != null }
        assertEquals(ControllerActivity::class.java.name, started.component!!.className)
        assertEquals(ControllerActivity.Companion.ControllerType.CREATE_SESSION_CONTROLLER, started.getSerializableExtra("CONTROLLER_KEY"))
        // The zone travels as a JSON string extra, so only its id field is checked.
        assertTrue(started.getStringExtra("BUNDLE_SELECTED_ZONE")!!.contains("\"id\":102"))
        // The activity is built from the started intent and registered with OpenActivities, which
        // the kit's teardown closes.
        val session = OpenActivities.track(Robolectric.buildActivity(ControllerActivity::class.java, started)).setup().get().also { idle(2000) }
        assertTrue("create session opens on the zone: ${session.shownTexts()}", session.shownTexts().containsAll(listOf("Temple Street Garage", "102")))
    }

    /** A tap on a cluster zooms in; at street zoom, a tap on two zones at one spot opens the overlapping-zones sheet. */
    @Test
    fun clusterTapsOpenOverlappingZones() {
        val zones = backend.state.seed.getAsJsonArray("zones")
        // A copy of the first zone with id and number 105 and its own uuid; the copy keeps
        // everything else, so the two zones stack and cluster.
        zones.add(zones[0].deepCopy().asJsonObject.apply { addProperty("id", 105); addProperty("uuid", "zone-105"); addProperty("number", "105") })
        val pager = openFindParking()
        pager.tap("Parking")
        val map = pager.map().getMapboxMap()
        // Re-read after each tap: the first feature with a cluster property among rendered(map),
        // as a Point.
        val cluster = { map.style!!.sources.getValue("zones").rendered(map).first { it.hasProperty("cluster") }.geometry() as Point }
        val zoom = map.cameraState.zoom
        pager.tapMap(cluster())
        // The first tap must take the zoom from at most 18 to above 18.
        assertTrue("zoomed from $zoom to ${map.cameraState.zoom}", map.cameraState.zoom > 18 && zoom <= 18)
        // At that zoom a second tap on the same cluster opens the overlapping-zones sheet instead
        // of zooming again.
        pager.tapMap(cluster())
        // The sheet is sought one level down, among the child fragments of the pager's fragments.
        val sheet = (pager.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }).single { it is OverlappingZonesFragment }
        // Only titles starting with Zone 1 are compared, so both stacked zones appear in order.
        assertEquals(listOf("Zone 101", "Zone 105"), views(sheet.requireView()).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }.filter { it.startsWith("Zone 1") })
        assertTrue("no failure state the sheet never asked for", views(sheet.requireView()).none { it.isShown && it.id == R.id.retryButton })
    }

    /** With a POI data URL set and EV charging off, a tap on a point of interest opens the POI sheet. */
    @Test
    fun poiTapOpensPoiSheet() {
        val poi = Point.fromLngLat(-72.9300, 41.3045)
        // The POI data is a temporary GeoJSON file holding one Feature whose properties feed the
        // sheet.
        val data = java.io.File.createTempFile("pois", ".geojson").apply { deleteOnExit() }
        data.writeText(Feature.fromGeometry(poi, JsonObject().apply { addProperty("name", "City Hall"); addProperty("address", "165 Church Street"); addProperty("spaces", 12) }).toJson())
        signIn()
        (app.injectorBuilder() as app.di.AppComponent).settingsRepository()
        // The in-app defaults are extended: the POI URL is the temporary file's file URI, POI is
        // on and EV charging off.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(FirebaseRemoteConfigSource.IN_APP_DEFAULTS + mapOf(FirebaseRemoteConfigSource.STATIC_POI_URL to data.toURI().toString(),
            FirebaseRemoteConfigSource.POI_ENABLED to true, FirebaseRemoteConfigSource.EV_CHARGING_ENABLED to false))
        val pager = openFindParking()
        // The map is tapped at the POI's own coordinate, turned into pixels by the kit.
        pager.tapMap(poi)
        assertTrue(pager.shownTexts().containsAll(listOf("City Hall", "165 Church Street", "Spaces", "12", "Directions")))
    }

    /** A ControllerActivity opened as the app's callers build it (CONTROLLER_KEY + extras). */
    private fun controller(type: ControllerActivity.Companion.ControllerType, vararg extras: Pair<String, String>): ControllerActivity {
        // The controller type travels under CONTROLLER_KEY; every extra is added as a string.
        val intent = android.content.Intent(app, ControllerActivity::class.java).putExtra("CONTROLLER_KEY", type)
        extras.forEach { intent.putExtra(it.first, it.second) }
        // Registered with OpenActivities for teardown, set up, and idled before it is returned.
        return OpenActivities.track(Robolectric.buildActivity(ControllerActivity::class.java, intent)).setup().get().also { idle() }
    }

    /** The create-session screen's info button, once zone 101 is entered, opens the zone info screen; back, create session is on the zone again. */
    @Test
    fun zoneInfoScreenShowsTheZone() {
        signIn()
        val activity = controller(ControllerActivity.Companion.ControllerType.CREATE_SESSION_CONTROLLER)
        // Zone 101 is typed into the hidden zone field and submitted as IME DONE; idle(2000) gives
        // the lookup time.
        activity.findViewById<EditText>(R.id.hiddenZoneText).apply { setText("101"); onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE) }
        idle(2000)
        tap(views(activity.window.decorView).single { it.id == R.id.infoButton && it.isShown })
        // The class name of the last backstack entry names the screen on top.
        assertEquals("ZoneDetailFragment", activity.router.backstack.last().controller.javaClass.simpleName)
        assertTrue(activity.shownTexts().containsAll(listOf("Chapel Street", "Open", "Zone number", "101", "1000 Chapel Street, Springfield, CT 06510",
            "No information for this zone")))
        // Back pops the info screen; create session still shows zone 101's name and number.
        activity.onBackPressed(); idle(2000)
        assertTrue("create session keeps the zone: ${activity.shownTexts()}", activity.shownTexts().containsAll(listOf("Chapel Street", "101", "Space")))
    }

    /** Presses the shown text [text] under [root] (its clickable parent). */
    private fun press(root: android.view.View, text: String) =
        tap(generateSequence(views(root).first { it.isShown && (it as? TextView)?.text?.toString() == text }) { it.parent as? android.view.View }.first { it.hasOnClickListeners() })

    /**
     * With a card, a tap on the EV zone opens its sheet, whose "EV charging" opens EV charging's set-up; automatic charging allowed
     * there, back on the map it opens the station detail; it lists the zone's EVSEs; starting one records an EV session and shows the
     * begin-charging sheet until its one-minute timer runs out.
     */
    @Test
    fun evStationStartsACharge() {
        val pager = openFindParking(41.332, -72.9) {
            // The card belongs to the signed-in user and exists before the pager opens.
            backend.state.records(backend.state.users.single()).cards.add(JsonObject().apply {
                addProperty("id", 7); addProperty("bin", "411111"); addProperty("tail", "1111"); addProperty("type", "visa"); addProperty("month", 12); addProperty("year", 2040)
            })
        }
        // The EV stations button, then a tap at the device location, where the EV zone lies.
        tap(views(pager.window.decorView).single { it.id == R.id.findEvStationsBtn })
        pager.tapMap(Point.fromLngLat(-72.9, 41.332))
        assertTrue(pager.shownTexts().toString(), pager.shownTexts().containsAll(listOf("Zone 300", "Elm Charging Hub", "EV charging")))
        // Local helper: taps the sheet's EV charging button and returns the next started intent
        // that names a component.
        fun openEvCharging() = tap(views(pager.window.decorView).single { it.id == R.id.evChargingButton })
            .let { generateSequence { shadowOf(pager).nextStartedActivity }.first { it.component != null } }
        val setUp = openEvCharging()
        // Before set-up the button opens the EV charging controller; after set-up the same button
        // opens station details.
        assertEquals(ControllerActivity.Companion.ControllerType.EV_CHARGING_CONTROLLER, setUp.getSerializableExtra("CONTROLLER_KEY"))
        overPager {
            // Runs while the pager is paused and stopped; the dialog's Allow is pressed inside the
            // set-up activity.
            val ev = Robolectric.buildActivity(ControllerActivity::class.java, setUp).setup().also { idle() }
            press(ev.get().window.decorView, "Set up EV charging")
            press(ShadowDialog.getLatestDialog().window!!.decorView, "Allow")
            // Destroyed by hand, since this activity is not registered with OpenActivities.
            ev.pause().stop().destroy()
        }
        val started = openEvCharging()
        assertEquals(ControllerActivity.Companion.ControllerType.EV_CHARGING_STATION_DETAILS_CONTROLLER, started.getSerializableExtra("CONTROLLER_KEY"))
        val activity = OpenActivities.track(Robolectric.buildActivity(ControllerActivity::class.java, started)).setup().get().also { idle() }
        assertTrue(activity.shownTexts().containsAll(listOf("Choose a station", "Charger A", "Available")))
        assertShowsImages(activity.window.decorView, R.id.availabilityIcon)
        // Row 0 of the station list, Charger A, opens a dialog whose start button records the
        // session.
        tap(views(activity.window.decorView).filterIsInstance<RecyclerView>().single().getChildAt(0))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.startChargingButton))
        val session = backend.state.records(backend.state.users.single()).openSessions.single()
        // The open session stores the EV zone's uuid and a location/EVSE reference.
        assertEquals("zone-104 loc-1/evse-1", session.get("zone_id").asString + " " + session.get("reference_id").asString)
        val begin = ShadowDialog.getLatestDialog()
        assertTrue(begin.isShowing && views(begin.window!!.decorView).any { (it as? TextView)?.text == "Begin charging" })
        // Advancing the paused looper 61 seconds passes the one-minute timer; the dialog closes
        // and a message asks to start again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(!begin.isShowing && "The charger was not connected in time. Start again to charge." in activity.shownTexts())
        // The station detail is the activity's first screen: its close icon closes it.
        tap(views(activity.window.decorView).single { it.isShown && it.contentDescription == "Close" })
        assertTrue(activity.isFinishing)
    }
}
