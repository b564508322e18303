/*
 * Configures the given p_2 with "selectedEvChargingImage", 0.08 and the accent colour from the
 * held context; unlike the selected-zone layer it makes no b(true) call.
 */
package app.parking.map

import android.content.Context
import androidx.core.content.ContextCompat
import com.passportparking.mobile.newhaven.R
import z9.p_2

internal class SelectedEvChargingLayer(private val context: Context) : (p_2) -> Unit {
    
    override fun invoke(symbolLayer: p_2) {
        applyStyle(symbolLayer)
    }

    // Symbol layer style for the "selectedEvChargingImage" image using the accent color.
    private fun applyStyle(symbolLayer: p_2) {
        val color = ContextCompat.getColor(context, R.color.accent)
        
        symbolLayer.apply {
            j("selectedEvChargingImage")
            c(0.08)
            i(color)
        }
    }
}
