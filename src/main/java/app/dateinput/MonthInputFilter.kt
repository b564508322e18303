/*
 * Rejects input that would make the month field hold a number above 12.
 */
package app.dateinput

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils

class MonthInputFilter : InputFilter{
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        destStart: Int,
        destEnd: Int
    ): CharSequence? {
        // Example: an existing "1" with typed "3" gives "13", which returns "" and drops the
        // input, while "1" with "2" passes.
        val result = "" + dest + source

        // Rejects a second digit that would make the month greater than 12.
        if (dest.toString().length == 1 && source != null && source.isNotEmpty()) {
            if (TextUtils.isDigitsOnly(result)) {
                val enteredVal = result.toInt()
                if (enteredVal > 12) return ""
             }
        }
        // Returning null accepts the input as typed.
        return null
    }

}
