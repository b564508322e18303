/*
 * Wraps libphonenumber's shared PhoneNumberUtil, plus Android's PhoneNumberUtils for regional
 * display. Parse raw input with parseNumber, then pass the resulting PhoneNumber to the format and
 * region methods.
 */
package app.support

import android.telephony.PhoneNumberUtils
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

class PhoneNumberFormatter {
    private val phoneNumberUtil = PhoneNumberUtil.getInstance()

    fun formatE164(phoneNumber: Phonenumber.PhoneNumber): String =
        phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)

    /**
     * Only the national digits are passed, so the calling code is dropped from the output, e.g. no
     * leading +1.
     */
    fun formatForCountry(phoneNumber: Phonenumber.PhoneNumber, countryIso: String): String =
        PhoneNumberUtils.formatNumber(phoneNumber.nationalNumber.toString(), countryIso)

    fun getRegionCodeForCountryCode(countryCode: Int): String =
        phoneNumberUtil.getRegionCodeForCountryCode(countryCode)

    /** Null when the number fits no region of its calling code. */
    fun getRegionCodeForNumber(phoneNumber: Phonenumber.PhoneNumber): String? =
        phoneNumberUtil.getRegionCodeForNumber(phoneNumber)

    /**
     * Throws NumberParseException on unparseable text; defaultRegion applies only when the text
     * lacks a leading + calling code.
     */
    fun parseNumber(numberToParse: CharSequence, defaultRegion: String): Phonenumber.PhoneNumber =
        phoneNumberUtil.parse(numberToParse, defaultRegion)
}
