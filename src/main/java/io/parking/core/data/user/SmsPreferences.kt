package io.parking.core.data.user

/** One SMS choice: on, off, or never chosen (then the zone's default applies). */
enum class SmsPreferences(val value: String) {
    ENABLED("enabled"),
    DISABLED("disabled"),
    NEVER_SET("never_set");

    companion object {
        @JvmStatic
        fun parse(value: String): SmsPreferences = values().firstOrNull { it.value == value } ?: NEVER_SET

        @JvmStatic
        fun parse(enabled: Boolean): SmsPreferences = if (enabled) ENABLED else DISABLED
    }
}

fun SmsPreferences.isEnabled() = this == SmsPreferences.ENABLED

fun SmsPreferences.isDisabled() = this == SmsPreferences.DISABLED

fun SmsPreferences.isNeverSet() = this == SmsPreferences.NEVER_SET
