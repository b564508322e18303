/*
 * Resolves an accent color int from resources: the commercial variant when isCommercial is true,
 * the standard accent otherwise.
 */
package app.support

import android.content.Context
import androidx.core.content.ContextCompat
import com.passportparking.mobile.newhaven.R

class AccentColors {
    companion object {
        fun getAccentColor(context: Context, isCommercial: Boolean): Int {
            return ContextCompat.getColor(context, if (isCommercial) R.color.commercialAccent else R.color.accent)
        }
    }
}
