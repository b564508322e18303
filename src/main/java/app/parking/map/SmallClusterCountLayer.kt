/*
 * Stateless singleton callback that configures the given p_2 like the other count layers, except
 * that d receives 12.0 instead of 24.0.
 */
package app.parking.map

import android.graphics.Color
import w9.a_2
import z9.p_2

internal object SmallClusterCountLayer : (p_2) -> Unit {
    
    override fun invoke(symbolLayer: p_2) {
        applyStyle(symbolLayer)
    }

    // Symbol layer style showing each cluster's "point_count" value.
    private fun applyStyle(symbolLayer: p_2) {
        symbolLayer.apply {
            l(a_2.a("point_count"))
            d(12.0)
            k(Color.WHITE)
            a(true)
            f(listOf(0.0, -0.15))
            b(true)
            g(true)
        }
    }
}
