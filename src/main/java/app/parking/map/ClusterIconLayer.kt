/*
 * Callback that configures the given p_2 with "cluster", 0.08, the accent colour and b(true).
 */
package app.parking.map

import android.content.Context
import androidx.core.content.ContextCompat
import com.passportparking.mobile.newhaven.R
import z9.p_2

internal class ClusterIconLayer(private val context: Context) : (p_2) -> Unit {
    
    override fun invoke(symbolLayer: p_2) {
        applyStyle(symbolLayer)
    }

    // Symbol layer style for the "cluster" image using the accent color.
    private fun applyStyle(symbolLayer: p_2) {
        // The colour is looked up on each call, so it follows the held context's current theme.
        val color = ContextCompat.getColor(context, R.color.accent)
        
        symbolLayer.apply {
            j("cluster")
            c(0.08)
            i(color)
            b(true)
        }
    }
}
