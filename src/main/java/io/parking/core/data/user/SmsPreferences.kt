package io.parking.core.data.user

/** One SMS choice: on, off, or never chosen (then the zone's default applies). */
enum class SmsPreferences(val value: String) {
    ENABLED("enabled"),
    DISABLED("disabled"),
    NEVER_SET("never_set");

    fun isEnabled() = this == ENABLED

    fun isDisabled() = this == DISABLED

    fun isNeverSet() = this == NEVER_SET

    companion object {
        @JvmStatic
        fun parse(value: String): SmsPreferences = values().firstOrNull { it.value == value } ?: NEVER_SET

        @JvmStatic
        fun parse(enabled: Boolean): SmsPreferences = if (enabled) ENABLED else DISABLED
    }
}
