/*
 * Configures the given p_2 with "unselectedEvChargingImage", 0.08 and the accent colour from the
 * held context; like the other unselected and EV-charging layers it does not call b.
 */
package app.parking.map

import android.content.Context
import androidx.core.content.ContextCompat
import com.passportparking.mobile.newhaven.R
import z9.p_2

internal class UnselectedEvChargingLayer(private val context: Context) : (p_2) -> Unit {
    
    override fun invoke(symbolLayer: p_2) {
        applyStyle(symbolLayer)
    }

    // Symbol layer style for the "unselectedEvChargingImage" image using the accent color.
    private fun applyStyle(symbolLayer: p_2) {
        val color = ContextCompat.getColor(context, R.color.accent)
        
        symbolLayer.apply {
            j("unselectedEvChargingImage")
            c(0.08)
            i(color)
        }
    }
}
