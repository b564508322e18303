package app.config

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.HttpUrl
import app.parking.legend.MapLegendItem
import io.parking.core.data.InAppLink

/**
 * The app's settings: the remote config values and the build's [resourceConfig].
 */
class AppSettings(private val remoteConfig: RemoteConfigSource, val resourceConfig: ResourceConfig) {

    fun isFindParkingEnabled(): Boolean = remoteConfig.getBoolean(FirebaseRemoteConfigSource.FIND_PARKING_ENABLED)

    fun getAccountName(): String? = remoteConfig.getString(FirebaseRemoteConfigSource.ACCOUNT_NAME)

    fun minimumVersion(): String = remoteConfig.getString(FirebaseRemoteConfigSource.MINIMUM_VERSION)

    /** The installed app's version. */
    fun currentVersion(): String = resourceConfig.appVersion

    fun recommendedVersion(): String = remoteConfig.getString(FirebaseRemoteConfigSource.RECOMMENDED_VERSION)

    /** Latitude and longitude the find-parking map starts at until the user's location is known. */
    fun getDefaultLocation(): Pair<Double, Double> =
        remoteConfig.getString(FirebaseRemoteConfigSource.DEFAULT_LOCATION).split(",").let { it[0].toDouble() to it[1].toDouble() }

    /** How far, in miles, the find-parking map shows around the user. */
    fun getFindParkingDistance(): Double = remoteConfig.getString(FirebaseRemoteConfigSource.FIND_PARKING_DISTANCE).toDouble()

    fun getPaymentSettings(): PaymentSettings = PaymentSettings(remoteConfig.getString(FirebaseRemoteConfigSource.PAYMENT_TYPE))

    /** The payment settings: which kind of payment (card or wallet) the operator takes. */
    class PaymentSettings(private val paymentType: String) {
        fun getPaymentType(): String = paymentType
    }
    /** Gated parking is offered when [PaymentMethod.verified], EV charging when [PaymentMethod.locked]. */
    val paymentMethod: PaymentMethod
        get() = Gson().fromJson(remoteConfig.getString(FirebaseRemoteConfigSource.PAYMENT_METHOD), PaymentMethod::class.java)

    /** Whether the account menu shows the resources row. */
    val accountEnabled: Boolean get() = remoteConfig.getBoolean(FirebaseRemoteConfigSource.ACCOUNT_ENABLED)

    val inAppLinks: List<InAppLink>
        get() = Gson().fromJson(remoteConfig.getString(FirebaseRemoteConfigSource.IN_APP_LINKS), object : TypeToken<List<InAppLink>>() {}.type)

    /** ISO codes of the countries the pickers list first, comma separated in remote config. */
    val countries: List<String>
        get() = remoteConfig.getString(FirebaseRemoteConfigSource.COUNTRIES).split(",").filter { it.isNotBlank() }

    /** A link that is only a path (the in-app default's) is on the backend, at the apiUrl setting. */
    val gatedParkingSettings: GatedParkingSettings
        get() = Gson().fromJson(remoteConfig.getString(FirebaseRemoteConfigSource.GATED_PARKING_SETTINGS), GatedParkingSettings::class.java)
            .let { it.copy(moreInformationUrl = it.moreInformationUrl?.let { url -> HttpUrl.get(resourceConfig.apiUrl).resolve(url)?.toString() }) }

    val isVerified: Boolean get() = paymentMethod.verified

    /** Whether the wallet carousels let a wallet be chosen; off, the wallets show disabled. */
    val isWalletEnabled: Boolean get() = remoteConfig.getBoolean(FirebaseRemoteConfigSource.WALLET_ENABLED)

    val isManualPlateEntryEnabled: Boolean get() = remoteConfig.getBoolean(FirebaseRemoteConfigSource.MANUAL_PLATE_ENTRY_ENABLED)

    /** [type] is the payment type ("card" or "wallet") of EV charging; [name] the operator's location name. */
    data class PaymentMethod(
        val name: String?,
        val type: String?,
        val verified: Boolean,
        val locked: Boolean,
        val isGooglePayEnabled: Boolean
    ) {
        val googlePayEnabled: Boolean get() = isGooglePayEnabled
    }

    /** [paymentType] is "card" or "wallet". */
    data class GatedParkingSettings(
        val paymentType: String?,
        val downloadQrCodeEnabled: Boolean,
        val moreInformationUrl: String?
    )

    /** Find-parking map: its style, the sheets and layers it shows, and where it searches. */
    val mapStyleUrl: String? get() = remoteConfig.getString(FirebaseRemoteConfigSource.MAP_STYLE_URL).ifEmpty { null }

    val showNearbyZones: Boolean get() = remoteConfig.getBoolean(FirebaseRemoteConfigSource.SHOW_NEARBY_ZONES)

    val zoneOccupancyEnabled: Boolean get() = remoteConfig.getBoolean(FirebaseRemoteConfigSource.ZONE_OCCUPANCY_ENABLED)

    val searchConfig: SearchConfig?
        get() = Gson().fromJson(remoteConfig.getString(FirebaseRemoteConfigSource.SEARCH_CONFIG), SearchConfig::class.java)

    val evChargingEnabled: Boolean get() = remoteConfig.getBoolean(FirebaseRemoteConfigSource.EV_CHARGING_ENABLED)

    /** "parking" or "ev": which of the two map filters is on at the start. */
    val defaultZoneFilter: String? get() = remoteConfig.getString(FirebaseRemoteConfigSource.DEFAULT_ZONE_FILTER).ifEmpty { null }

    /** GeoJSON of the operator's points of interest. */
    val staticPoiUrl: String? get() = remoteConfig.getString(FirebaseRemoteConfigSource.STATIC_POI_URL).ifEmpty { null }

    val poiEnabled: Boolean get() = remoteConfig.getBoolean(FirebaseRemoteConfigSource.POI_ENABLED)

    /** The legend rows of the POI sheet. */
    val evStations: List<MapLegendItem>?
        get() = Gson().fromJson(remoteConfig.getString(FirebaseRemoteConfigSource.EV_STATIONS), object : TypeToken<List<MapLegendItem>>() {}.type)

    /** [radius] in metres around the map centre. */
    data class SearchConfig(val radius: Int)

    fun getFeatureFlags(): FeatureFlags = FeatureFlags(remoteConfig)

    /** Quick park (saved sessions, park again) and extending from the first purchased end time. */
    class FeatureFlags(private val remoteConfig: RemoteConfigSource) {
        fun isQuickParkEnabled(): Boolean = remoteConfig.getBoolean(FirebaseRemoteConfigSource.QUICK_PARK_ENABLED)
        fun isExtendFromInitialEndTimeEnabled(): Boolean = remoteConfig.getBoolean(FirebaseRemoteConfigSource.EXTEND_FROM_INITIAL_END_TIME)
        /** Whether the map legend opens expanded. */
        val enabled: Boolean get() = remoteConfig.getBoolean(FirebaseRemoteConfigSource.MAP_LEGEND_EXPANDED)
    }

    /** Whether the disclaimer shows before a new session and before parking again from a saved one. */
    val zoneRules: ZoneRules
        get() = Gson().fromJson(remoteConfig.getString(FirebaseRemoteConfigSource.ZONE_RULES), ZoneRules::class.java)

    data class ZoneRules(val disclaimerRequired: Boolean?, val quickParkDisclaimerRequired: Boolean?)

    val showMapButton: Boolean get() = remoteConfig.getBoolean(FirebaseRemoteConfigSource.SHOW_MAP_BUTTON)

    /** The operator's support phone number; empty when there is none. */
    val contactNumber: String? get() = remoteConfig.getString(FirebaseRemoteConfigSource.CONTACT_NUMBER)

    val mapUrl: String? get() = remoteConfig.getString(FirebaseRemoteConfigSource.MAP_URL)

    /** Ids of the zones whose sessions are never offered for quick park, comma separated in remote config. */
    val excludedZoneIds: List<String>
        get() = remoteConfig.getString(FirebaseRemoteConfigSource.EXCLUDED_ZONE_IDS).split(",").filter { it.isNotBlank() }

    /** Per language tag, the text the home page shows when no session is active. */
    val languages: List<Language>
        get() = Gson().fromJson(remoteConfig.getString(FirebaseRemoteConfigSource.LANGUAGES), object : TypeToken<List<Language>>() {}.type)

    data class Language(val code: String, val displayName: String?)

    /** Ascending by [ReminderOption.minimumDuration]: a session as long as that is reminded [ReminderOption.reminderMinutes] before it ends. */
    val reminderOptions: List<ReminderOption>
        get() = Gson().fromJson(remoteConfig.getString(FirebaseRemoteConfigSource.REMINDER_OPTIONS), object : TypeToken<List<ReminderOption>>() {}.type)

    data class ReminderOption(val minimumDuration: Long, val reminderMinutes: Long)
}
