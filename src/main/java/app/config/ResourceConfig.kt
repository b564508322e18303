/*
 * Reads app settings from Android string resources through the held Context, looking each one up
 * again on every access with no caching. Optional settings are found by name with getIdentifier:
 * an identifier of 0 means the resource is absent, and the getter then returns a default or null.
 * Most boolean flags compare the text exactly with "true", so "True" or "yes" count as false,
 * while hasUisvcRates and hasUisvcZones use toBoolean, which ignores case. Numeric settings are
 * parsed with toFloat and toLong, which throw on malformed text rather than falling back.
 */
package app.config

import android.content.Context
import com.passportparking.mobile.newhaven.R

class ResourceConfig(private val context: Context) {

    companion object

    /** The backend's base URL. */
    val apiUrl: String
        get() = context.getString(R.string.apiUrl)

    /**
     * versionName can be null, so orEmpty turns a missing version into an empty string.
     */
    val appVersion: String
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    /**
     * @return null if resource is missing
     */
    val countryCode: String?
        get() {
            // Looking the resource up by name rather than through R means the resource does not
            // have to exist; when the identifier is 0 the chain stops and the result is null.
            return context.resources.getIdentifier("countryCode", "string", context.packageName).takeIf {
                it != 0
            }?.let {
                context.resources.getString(it)
            }
        }

    /**
     * Unlike countryCode, a missing resource here gives "US" instead of null.
     */
    val countryIso: String
        get() {
            return context.resources.getIdentifier("countryIso", "string", context.packageName).takeIf {
                it != 0
            }?.let {
                context.resources.getString(it)
            } ?: "US"
        }

    /**
     * Both the resource lookup and the label text come from the passed context, which defaults to
     * the held one. A raw value of "lot" yields the R.string.lot text, while an unknown value or a
     * missing resource both yield the R.string.zone text.
     */
    fun getLocationType(context: Context = this.context): String {
        return context.resources.getIdentifier("locationType", "string", context.packageName).takeIf {
            it != 0
        }?.let {
            when (context.resources.getString(it)) {
                "lot" -> context.getString(R.string.lot)
                "location_id" -> context.getString(R.string.location_id)
                "location" -> context.getString(R.string.location)
                else -> context.getString(R.string.zone)
            }
        } ?: context.getString(R.string.zone)
    }

    /**
     * A missing resource gives 1.0f, but text that is present and not a number makes toFloat throw
     * NumberFormatException.
     */
    val moneyRoundingNearestValue: Float
        get() {
            return context.resources.getIdentifier("moneyRoundingNearestValue", "string", context.packageName).takeIf {
                it != 0
            }?.let {
                context.resources.getString(it).toFloat()
            } ?: 1.0f
        }

    /**
     * Unrecognized text falls through RoundingType.fromValue to NONE, the same result as a missing
     * resource.
     */
    val moneyRoundingType: RoundingType
        get() {
            return context.resources.getIdentifier("moneyRoundingType", "string", context.packageName).takeIf {
                it != 0
            }?.let {
                context.resources.getString(it)
                    .let { type -> RoundingType.fromValue(type) }
            } ?: RoundingType.NONE
        }

    /**
     * This is the only exact-"true" flag that defaults to true when the resource is missing; the
     * other exact-"true" flags default to false.
     */
    val isNearbyZonesDefaultValue: Boolean
        get() {
            return context.resources.getIdentifier("nearbyZonesDefaultValue", "string", context.packageName).takeIf {
                it != 0
            }?.let {
                context.resources.getString(it) == "true"
            } ?: true
        }

    /**
     * The fallback is lowercase "us", unlike the uppercase "US" default of countryIso.
     */
    val pciRegion: String
        get() {
            return context.resources.getIdentifier("pciRegion", "string", context.packageName).takeIf { it != 0 }?.let {
                context.resources.getString(it)
            } ?: "us"
        }

    /**
     * Both a missing resource and an unrecognized value end up as BOTH, the first through the
     * elvis default and the second through LoginType.fromValue.
     */
    val loginType: LoginType
        get() {
            return context.resources.getIdentifier(
                "loginType",
                "string",
                context.packageName
            ).takeIf { it != 0 }?.let {
                LoginType.fromValue(context.resources.getString(it))
            } ?: LoginType.BOTH
        }

    val isShowAlphanumericForEnterZoneDefault: Boolean
        get() {
            return context.resources.getIdentifier("showAlphanumericForEnterZoneDefaultValue", "string", context.packageName).takeIf {
                it != 0
            }?.let {
                context.resources.getString(it) == "true"
            } ?: false
        }

    val isShowReceiveCodeScreen: Boolean
        get() {
            return context.resources.getIdentifier("showReceiveCodeScreen", "string", context.packageName).takeIf {
                it != 0
            }?.let {
                context.resources.getString(it) == "true"
            } ?: false
        }

    /**
     * Returns null when the resource is missing; text such as "12a" makes toLong throw instead of
     * returning null.
     */
    val singleZone: Long?
        get() {
            return context.resources.getIdentifier("singleZone", "string", context.packageName).takeIf {
                it != 0
            }?.let {
                context.resources.getString(it).toLong()
            }
        }

    val stateCode: String?
        get() {
            return context.resources.getIdentifier("stateCode", "string", context.packageName).takeIf {
                it != 0
            }?.let {
                context.resources.getString(it)
            }
        }

    /**
     * Because toBoolean ignores case, "TRUE" enables this flag, whereas the getters comparing with
     * "true" would treat it as false.
     */
    fun hasUisvcRates(): Boolean
        {
            return context.resources.getIdentifier("hasUisvcRates", "string", context.packageName).takeIf {
                it != 0
            }?.let {
                context.resources.getString(it).toBoolean()
            } ?: false
        }

    /**
     * Same rule as hasUisvcRates: case-insensitive "true", and false when the resource is missing.
     */
    fun hasUisvcZones(): Boolean
        {
            return context.resources.getIdentifier("hasUisvcZones", "string", context.packageName).takeIf {
                (it != 0)
            }?.let {
                context.resources.getString(it).toBoolean()
            } ?: false
        }

    val isRetryPopupEnabled: Boolean
        get() {
            return context.resources.getIdentifier("isRetryPopupEnabled", "string", context.packageName).takeIf {
                it != 0
            }?.let {
                context.resources.getString(it) == "true"
            } ?: false

        }

    val termsScreenBeforeGetStartedScreen: Boolean
        get() {
            // The resource key carries an "is" prefix that the property name lacks, so a renamed
            // resource must keep this exact key.
            return context.resources.getIdentifier("isTermsScreenBeforeGetStartedScreen", "string", context.packageName).takeIf {
                it != 0
            }?.let {
                context.resources.getString(it) == "true"
            } ?: false
        }

    val isSkipPrivacyPolicyScreen: Boolean
        get() {
            return context.resources.getIdentifier("skipPrivacyPolicyScreen", "string", context.packageName).takeIf {
                it != 0
            }?.let {
                context.resources.getString(it) == "true"
            } ?: false
        }

    val isSetupProfileScreenDuringOnboarding: Boolean
        get() {
            return context.resources.getIdentifier("setupProfileScreenDuringOnboarding", "string", context.packageName).takeIf {
                it != 0
            }?.let {
                context.resources.getString(it) == "true"
            } ?: false
        }

    val isUseSeparateTermsAndPolicyScreens: Boolean
        get() {
            return context.resources.getIdentifier("useSeparateTermsAndPolicyScreens", "string", context.packageName).takeIf {
                it != 0
            }?.let {
                context.resources.getString(it) == "true"
            } ?: false
        }
}
