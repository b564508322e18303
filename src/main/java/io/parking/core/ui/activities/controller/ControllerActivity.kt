/*
 * Hosts a Conductor router and opens one screen picked by a ControllerType enum stored as a
 * Serializable extra under "CONTROLLER_KEY". onCreate inflates the layout, attaches the router and
 * applies the enter transition. On a fresh start only, it hands the type to
 * openControllerFromIntent, which reads that screen's arguments from the intent extras and pushes
 * it through FlowNavigator. finish reads the same key again to choose the exit animation. Back and
 * up presses go to the router, and the activity closes when a single controller remains.
 */
package io.parking.core.ui.activities.controller

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import app.ui.base.BaseScreenActivity
import com.passportparking.mobile.newhaven.R
import app.ui.binding.ActivityControllerBinding
import io.parking.core.ui.activities.controller.ControllerActivity.Companion.ControllerType
import io.parking.core.ui.scenes.pager.notifications.NotificationObserver
import app.navigation.FlowNavigator
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.Conductor

class ControllerActivity : BaseScreenActivity() {
    /**
     * Attached in onCreate, and read by onActivityResult, onBackPressed and onOptionsItemSelected,
     * so those must not run before onCreate.
     */
    lateinit var router: Router
    /**
     * Lateinit and read by openControllerFromIntent, so it must be assigned before onCreate pushes
     * a screen, or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var mainNavigationEventHandler: FlowNavigator

    private lateinit var controllerBinding: ActivityControllerBinding
    private val conductorTag = "conductorActivity"

    /**
     * finish only schedules teardown, so the toast built on this context afterwards still shows.
     * The overridden finish also applies the exit transition when the controller key is present.
     */
    private fun showErrorAndFinish() {
        finish()
        Toast.makeText(this, resources.getString(R.string.error_try_again), Toast.LENGTH_SHORT).show()
    }

    private fun openControllerFromIntent(controllerType: ControllerType) {
        when (controllerType) {
            ControllerType.CREATE_SESSION_CONTROLLER -> {
                val initialSelectedZone = intent?.extras?.getString("BUNDLE_SELECTED_ZONE")
                mainNavigationEventHandler.pushCreateSession(
                    router = router,
                    initialSelectedZone = initialSelectedZone,
                    launchedFromAppShortcut = true
                )
            }
            ControllerType.SESSION_DETAIL_CONTROLLER -> {
                // Bundle.getLong returns 0 for a missing key, so sessionId is null only when the
                // intent has no extras at all. With any extras present, the check below passes
                // even if no session id was sent.
                val sessionId = intent?.extras?.getLong("BUNDLE_SESSION_ID")
                val platformSessionId = intent?.extras?.getString("BUNDLE_PLATFORM_SESSION_ID")
                if (sessionId != null || platformSessionId != null) {
                    // The elvis fallback covers a null extras bundle; a missing key already yields
                    // false.
                    val isAppUsingV3Lorlavo = intent?.extras?.getBoolean("BUNDLE_IS_APP_USING_V3_LORLAVO") ?: false
                    val isOpenSession = intent?.extras?.getBoolean("BUNDLE_IS_OPEN_SESSION") ?: false
                    mainNavigationEventHandler.pushSessionDetailScreen(
                        router = router,
                        sessionId = sessionId,
                        platformSessionId = platformSessionId,
                        isAppUsingV3Lorlavo = isAppUsingV3Lorlavo,
                        isOpenSession = isOpenSession
                    )
                } else {
                    showErrorAndFinish()
                }
            }
            ControllerType.CONFIRM_PAYMENT_CONTROLLER -> {
                // Quick-park arguments arrive nested in their own bundle. If it is absent, no
                // screen is pushed and no error is shown.
                val bundle = intent?.extras?.getBundle("QUICK_PARK_BUNDLE_KEY")
                if (bundle != null) {
                    // Missing longs and booleans read as 0 and false. The string reads pass a
                    // default, so they return a non-null String rather than null.
                    val quoteId = bundle.getLong("BUNDLE_QUOTE_ID")
                    val zoneId = bundle.getLong("BUNDLE_ZONE_ID")
                    val zoneNumber = bundle.getString("BUNDLE_ZONE_NUMBER", "")
                    val zoneName = bundle.getString("BUNDLE_ZONE_NAME", "")
                    val spaceOrLicensePlate = bundle.getString("BUNDLE_SPACE_OR_LPN", "")
                    val isSMSEnabled = bundle.getBoolean("BUNDLE_ZONE_SMS_ENABLED")
                    val quickParkZoneType = bundle.getString("BUNDLE_LOCATION_TYPE", "")
                    val isCommercialZoneSelected = bundle.getBoolean("BUNDLE_IS_COMMERCIAL_ZONE_SELECTED")
                    val isStartParkingBalance = bundle.getBoolean("BUNDLE_IS_WALLET_ONLY")
                    // Same navigator call as add-time, but flagged as quick park with deep-link
                    // pushing enabled.
                    mainNavigationEventHandler.pushConfirmPayment(
                        router = router,
                        quoteId = quoteId,
                        isQuickPark = true,
                        zoneId = zoneId,
                        zoneName = zoneName,
                        spaceOrLicensePlate = spaceOrLicensePlate,
                        zoneNumber = zoneNumber,
                        isSMSEnabled = isSMSEnabled,
                        shouldUpdateAnalyticsSource = true,
                        shouldPushDeepLink = true,
                        quickParkZoneType = quickParkZoneType,
                        isCommercialZoneSelected = isCommercialZoneSelected,
                        isStartParkingBalance = isStartParkingBalance
                    )
                }
            }
            ControllerType.ADD_TIME_CONTROLLER -> {
                // Add-time reuses pushConfirmPayment with a sessionId and omits the quick-park,
                // SMS and commercial-zone arguments, so the navigator's default values apply for
                // those.
                val bundle = intent?.extras?.getBundle("ADD_TIME_BUNDLE_KEY")
                if (bundle != null) {
                    val quoteId = bundle.getLong("BUNDLE_QUOTE_ID")
                    val sessionId = bundle.getLong("BUNDLE_SESSION_ID")
                    val zoneId = bundle.getLong("BUNDLE_ZONE_ID")
                    val zoneNumber = bundle.getString("BUNDLE_ZONE_NUMBER", "")
                    val zoneName = bundle.getString("BUNDLE_ZONE_NAME", "")
                    val spaceOrLicensePlate = bundle.getString("BUNDLE_SPACE_OR_LPN", "")
                    val quickParkZoneType = bundle.getString("BUNDLE_LOCATION_TYPE", "")
                    val isStartParkingBalance = bundle.getBoolean("BUNDLE_IS_WALLET_ONLY")
                    mainNavigationEventHandler.pushConfirmPayment(
                        router = router,
                        quoteId = quoteId,
                        sessionId = sessionId,
                        zoneId = zoneId,
                        zoneName = zoneName,
                        spaceOrLicensePlate = spaceOrLicensePlate,
                        zoneNumber = zoneNumber,
                        shouldUpdateAnalyticsSource = true,
                        quickParkZoneType = quickParkZoneType,
                        isStartParkingBalance = isStartParkingBalance
                    )
                }
            }
            ControllerType.EXTEND_SESSION_CONTROLLER -> {
                // The error path runs only when extras is null; extras without a session id push
                // the extend screen with id 0.
                intent?.extras?.let { bundle ->
                    val sessionId = bundle.getLong("BUNDLE_SESSION_ID")
                    mainNavigationEventHandler.pushExtendSession(router, sessionId)
                } ?: showErrorAndFinish()
            }
            ControllerType.ACCOUNT_CONTROLLER -> {
                mainNavigationEventHandler.pushAccountScreen(router = router)
            }
            ControllerType.PAYMENT_CONTROLLER -> {
                mainNavigationEventHandler.pushPaymentScreen(router, null)
            }
            ControllerType.VEHICLES_CONTROLLER -> {
                mainNavigationEventHandler.pushVehiclesScreen(router = router)
            }
            ControllerType.SUPPORT_CONTROLLER -> {
                mainNavigationEventHandler.pushSupportScreen(router = router)
            }
            ControllerType.RESOURCES_CONTROLLER -> {
                mainNavigationEventHandler.pushResourcesScreen(router = router)
            }
            // Settings goes through showSettings rather than a push method.
            ControllerType.SETTINGS_CONTROLLER -> mainNavigationEventHandler.showSettings(router)
            ControllerType.PARKING_HISTORY_CONTROLLER -> {
                mainNavigationEventHandler.pushParkingHistoryScreen(router = router)
            }
            ControllerType.GATED_PARKING_CONTROLLER -> {
                val isOpenSessionEnabled = intent?.extras?.getBoolean("BUNDLE_IS_OPEN_SESSION") ?: false
                val shouldEnableGatedParking = intent?.extras?.getBoolean("BUNDLE_ENABLE_GATED_PARKING_CLICKED") ?: false
                mainNavigationEventHandler.pushGatedParkingScreen(router = router, isOpenSessionEnabled = isOpenSessionEnabled, shouldEnableGatedParking = shouldEnableGatedParking)
            }
            ControllerType.EV_CHARGING_CONTROLLER -> {
                val showQuickParkView = intent?.extras?.getBoolean("BUNDLE_IS_EV_CHARGING") ?: false
                // Here the zone id is read as a String from the top-level extras, unlike the Long
                // read from the nested quick-park and add-time bundles.
                val evQuickParkStationId = intent?.extras?.getString("BUNDLE_ZONE_ID")
                val initialSelectedZone = intent?.extras?.getString("BUNDLE_SELECTED_ZONE")
                mainNavigationEventHandler.pushEvChargingScreen(router, showQuickParkView, evQuickParkStationId, initialSelectedZone)
            }
            ControllerType.EV_CHARGING_STATION_DETAILS_CONTROLLER -> {
                val evQuickParkStationId = intent?.extras?.getString("BUNDLE_ZONE_ID")
                val selectedZone = intent?.extras?.getString("BUNDLE_SELECTED_ZONE")
                mainNavigationEventHandler.pushEvChargingStationDetailsScreen(router, evQuickParkStationId, selectedZone)
            }
        }
    }

    /**
     * Passing 0 for both animations turns off the system enter animation for these three screens;
     * other types keep the default.
     */
    private fun applyEnterTransition(controllerType: ControllerType) {
        when (controllerType) {
            ControllerType.CREATE_SESSION_CONTROLLER,
            ControllerType.SESSION_DETAIL_CONTROLLER,
            ControllerType.CONFIRM_PAYMENT_CONTROLLER -> {
                overridePendingTransition(0, 0)
            }
            else -> Unit
        }
    }

    /**
     * Create-session closes with no animation, while session detail and confirm payment slide
     * down. Others keep the system default.
     */
    private fun applyExitTransition(controllerType: ControllerType) {
        when (controllerType) {
            ControllerType.CREATE_SESSION_CONTROLLER -> {
                overridePendingTransition(0, 0)
            }
            ControllerType.SESSION_DETAIL_CONTROLLER,
            ControllerType.CONFIRM_PAYMENT_CONTROLLER -> {
                overridePendingTransition(0, R.anim.activity_slide_out_down)
            }
            else -> Unit
        }
    }

    override fun finish() {
        super.finish()
        // The exit animation depends on which screen this activity was hosting.
        val controllerType = intent?.extras?.getSerializable("CONTROLLER_KEY")
        // The cast assumes the extra is a ControllerType; any other Serializable under this key
        // throws ClassCastException.
        if (controllerType != null) {
            applyExitTransition(controllerType as ControllerType)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so controllers that started an activity through the router receive its result.
        router.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Leaving the last screen closes the activity instead of emptying the router.
        if (router.backstackSize == 1) {
            finish()
        } else if (!router.handleBack()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controllerBinding = ActivityControllerBinding.inflate(layoutInflater)
        setContentView(controllerBinding.root)
        // With a saved state, attachRouter restores the previous backstack into the container.
        router = Conductor.attachRouter(this, controllerBinding.root, savedInstanceState)
        val controllerType = intent?.extras?.getSerializable("CONTROLLER_KEY")
        if (controllerType != null) {
            applyEnterTransition(controllerType as ControllerType)
            // After recreation the router has already restored its stack, so pushing again would
            // stack a second copy of the screen.
            if (savedInstanceState == null) {
                openControllerFromIntent(controllerType)
            }
        } else {
            // Without a controller key there is nothing to show. The notification observer below
            // is still registered in both branches.
            showErrorAndFinish()
        }
        NotificationObserver.observeNotifications(this, this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button pops the current controller directly, without the single-controller check
        // that onBackPressed makes.
        if (item.itemId == android.R.id.home) {
            router.popCurrentController()
            return true
        }
        return false
    }

    /**
     * The fixed tag is reported as the screen name whatever controller is shown.
     */
    override fun getScreenName(): String = conductorTag

    companion object {
        /**
         * Enum constants are Serializable, which lets callers put a value into the intent with
         * putExtra and have it read back here with getSerializable under "CONTROLLER_KEY".
         */
        enum class ControllerType {
            CREATE_SESSION_CONTROLLER,
            CONFIRM_PAYMENT_CONTROLLER,
            ADD_TIME_CONTROLLER,
            SESSION_DETAIL_CONTROLLER,
            ACCOUNT_CONTROLLER,
            PAYMENT_CONTROLLER,
            VEHICLES_CONTROLLER,
            SUPPORT_CONTROLLER,
            RESOURCES_CONTROLLER,
            SETTINGS_CONTROLLER,
            PARKING_HISTORY_CONTROLLER,
            EXTEND_SESSION_CONTROLLER,
            GATED_PARKING_CONTROLLER,
            EV_CHARGING_CONTROLLER,
            EV_CHARGING_STATION_DETAILS_CONTROLLER
        }
    }
}
