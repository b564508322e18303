/*
 * Backs RemoteConfigSource with FirebaseRemoteConfig. Construction registers the in-app defaults,
 * fetch pulls and activates the remote values, and the two getters read keys through the same
 * instance. The key constants are the names AppSettings reads by, and IN_APP_DEFAULTS gives each
 * one a value, so a key absent from the fetched values still reads as something. Several values
 * are JSON or comma-separated text that AppSettings parses, so a default has to keep the shape its
 * parser expects.
 */
package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FirebaseRemoteConfigSource(private val remoteConfig: FirebaseRemoteConfig) : RemoteConfigSource {

    init {
        // setDefaultsAsync is not awaited, so a read made right after construction may come before
        // the defaults are in place.
        remoteConfig.setDefaultsAsync(IN_APP_DEFAULTS)
    }

    override fun fetch(onDone: () -> Unit) {
        // onDone runs when the task completes, whether it succeeded or failed, so callers such as
        // SettingsRepository always go on, reading the activated values or the defaults.
        remoteConfig.fetchAndActivate().addOnCompleteListener { onDone() }
    }

    /**
     * FirebaseRemoteConfig returns an empty string for a key with neither a remote nor a default
     * value, and the parsing in AppSettings then sees empty text.
     */
    override fun getString(key: String): String = remoteConfig.getString(key)

    override fun getBoolean(key: String): Boolean = remoteConfig.getBoolean(key)

    companion object {
        const val FIND_PARKING_ENABLED = "find_parking_enabled"
        const val ACCOUNT_NAME = "account_name"
        const val MINIMUM_VERSION = "minimum_version"
        const val RECOMMENDED_VERSION = "recommended_version"
        const val DEFAULT_LOCATION = "default_location"
        const val FIND_PARKING_DISTANCE = "find_parking_distance"
        const val PAYMENT_TYPE = "payment_type"
        const val PAYMENT_METHOD = "payment_method"
        const val ACCOUNT_ENABLED = "account_enabled"
        const val IN_APP_LINKS = "in_app_links"
        const val COUNTRIES = "countries"
        const val GATED_PARKING_SETTINGS = "gated_parking_settings"
        const val MANUAL_PLATE_ENTRY_ENABLED = "manual_plate_entry_enabled"
        const val QUICK_PARK_ENABLED = "quick_park_enabled"
        const val EXTEND_FROM_INITIAL_END_TIME = "extend_from_initial_end_time"
        const val MAP_STYLE_URL = "map_style_url"
        const val SHOW_NEARBY_ZONES = "show_nearby_zones"
        const val ZONE_OCCUPANCY_ENABLED = "zone_occupancy_enabled"
        const val SEARCH_CONFIG = "search_config"
        const val EV_CHARGING_ENABLED = "ev_charging_enabled"
        const val DEFAULT_ZONE_FILTER = "default_zone_filter"
        const val STATIC_POI_URL = "static_poi_url"
        const val POI_ENABLED = "poi_enabled"
        const val EV_STATIONS = "ev_stations"
        const val MAP_LEGEND_EXPANDED = "map_legend_expanded"
        const val ZONE_RULES = "zone_rules"
        const val SHOW_MAP_BUTTON = "show_map_button"
        const val MAP_URL = "map_url"
        const val CONTACT_NUMBER = "contact_number"
        const val EXCLUDED_ZONE_IDS = "excluded_zone_ids"
        const val LANGUAGES = "languages"
        const val REMINDER_OPTIONS = "reminder_options"
        const val WALLET_ENABLED = "wallet_enabled"

        // Every key constant has an entry here; getBoolean keys get Booleans and the rest get
        // text. Empty text means none: STATIC_POI_URL becomes null through ifEmpty, and
        // EXCLUDED_ZONE_IDS splits to one blank item that is filtered out, leaving an empty list.
        // The moreInformationUrl "gated" is a bare path that AppSettings resolves against apiUrl.
        val IN_APP_DEFAULTS: Map<String, Any> = mapOf(
            FIND_PARKING_ENABLED to true,
            ACCOUNT_NAME to "",
            MINIMUM_VERSION to "0",
            RECOMMENDED_VERSION to "0",
            DEFAULT_LOCATION to "35.2271,-80.8431",
            FIND_PARKING_DISTANCE to "1.0",
            PAYMENT_TYPE to "card",
            PAYMENT_METHOD to """{"name":"Downtown","type":"card","verified":true,"locked":true,"isGooglePayEnabled":true}""",
            ACCOUNT_ENABLED to true,
            IN_APP_LINKS to """[{"header":"Parking","links":[{"title":"Terms of use","url":"file:///android_asset/terms.html"},""" +
                """{"title":"Privacy policy","url":"file:///android_asset/privacy.html"}]}]""",
            COUNTRIES to "US,CA",
            GATED_PARKING_SETTINGS to """{"paymentType":"wallet","downloadQrCodeEnabled":true,"moreInformationUrl":"gated"}""",
            MANUAL_PLATE_ENTRY_ENABLED to false,
            QUICK_PARK_ENABLED to true,
            EXTEND_FROM_INITIAL_END_TIME to false,
            MAP_STYLE_URL to "mapbox://styles/mapbox/streets-v12",
            SHOW_NEARBY_ZONES to true,
            ZONE_OCCUPANCY_ENABLED to true,
            SEARCH_CONFIG to """{"radius":500}""",
            EV_CHARGING_ENABLED to true,
            DEFAULT_ZONE_FILTER to "parking",
            STATIC_POI_URL to "",
            POI_ENABLED to false,
            EV_STATIONS to """[{"texts":[{"key":"default","language":"","text":"EV charging station"}],"iconUrl":"","iconRes":0}]""",
            MAP_LEGEND_EXPANDED to false,
            ZONE_RULES to """{"disclaimerRequired":true,"quickParkDisclaimerRequired":false}""",
            SHOW_MAP_BUTTON to true,
            MAP_URL to "",
            CONTACT_NUMBER to "",
            EXCLUDED_ZONE_IDS to "",
            LANGUAGES to """[{"code":"en"}]""",
            WALLET_ENABLED to true,
            REMINDER_OPTIONS to """[{"minimumDuration":0,"reminderMinutes":5},{"minimumDuration":3600,"reminderMinutes":15}]"""
        )
    }
}
