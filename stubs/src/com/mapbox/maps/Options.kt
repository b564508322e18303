// Stand-in for Mapbox Maps' map options, init options, logger and image holder (the Mapbox SDK is not
// served): values kept as given; the stand-in has nothing to rasterize or cache.
package com.mapbox.maps

import android.content.Context
import android.util.Log
import com.mapbox.common.MapboxOptions

class MapInitOptions(
    val context: Context,
    val mapOptions: MapOptions = MapOptions.Builder().applyDefaultParams(context).build(),
    val plugins: List<ka.o_2> = emptyList(),
    val cameraOptions: CameraOptions? = null,
    val textureView: Boolean = false
)

class MapOptions(
    val pixelRatio: Float,
    val constrainMode: ConstrainMode?,
    val glyphsRasterizationOptions: GlyphsRasterizationOptions?
) {
    class Builder {
        private var pixelRatio = 1f
        private var constrainMode: ConstrainMode? = null
        private var glyphsRasterizationOptions: GlyphsRasterizationOptions? = null
        fun pixelRatio(pixelRatio: Float) = apply { this.pixelRatio = pixelRatio }
        fun constrainMode(mode: ConstrainMode) = apply { constrainMode = mode }
        fun glyphsRasterizationOptions(options: GlyphsRasterizationOptions) = apply { glyphsRasterizationOptions = options }
        fun build() = MapOptions(pixelRatio, constrainMode, glyphsRasterizationOptions)
    }
}

/** The default parameters: the screen's pixel ratio. */
fun MapOptions.Builder.applyDefaultParams(context: Context): MapOptions.Builder =
    pixelRatio(context.resources.displayMetrics.density)

/**
 * Only HEIGHT_ONLY exists in this stub, while Mapbox's ConstrainMode also has NONE and
 * WIDTH_AND_HEIGHT.
 */
enum class ConstrainMode { HEIGHT_ONLY }

/**
 * Only IDEOGRAPHS_RASTERIZED_LOCALLY exists here, while Mapbox also offers
 * NO_GLYPHS_RASTERIZED_LOCALLY and ALL_GLYPHS_RASTERIZED_LOCALLY.
 */
enum class GlyphsRasterizationMode { IDEOGRAPHS_RASTERIZED_LOCALLY }

class GlyphsRasterizationOptions(val rasterizationMode: GlyphsRasterizationMode?, val fontFamily: String?) {
    class Builder {
        private var rasterizationMode: GlyphsRasterizationMode? = null
        private var fontFamily: String? = null
        fun rasterizationMode(mode: GlyphsRasterizationMode) = apply { rasterizationMode = mode }
        fun fontFamily(fontFamily: String) = apply { this.fontFamily = fontFamily }
        fun build() = GlyphsRasterizationOptions(rasterizationMode, fontFamily)
    }
}

/**
 * Only DISABLED exists here, while Mapbox also has READ_ONLY and READ_AND_UPDATE.
 */
enum class TileStoreUsageMode { DISABLED }

object MapboxMapsOptions {
    var tileStoreUsageMode: TileStoreUsageMode? = null
}

val MapboxOptions.mapsOptions: MapboxMapsOptions get() = MapboxMapsOptions

class ImageHolder private constructor(val drawableId: Int) {
    companion object {
        @JvmStatic
        fun from(drawableId: Int) = ImageHolder(drawableId)
    }
}

object MapboxLogger {
    @JvmStatic
    fun logW(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun logE(tag: String, message: String) {
        Log.e(tag, message)
    }
}
