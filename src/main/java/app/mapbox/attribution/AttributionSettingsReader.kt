/*
 * Reads the map view's XML attributes into AttributionSettings and falls back to a default for
 * each attribute that is not set. Dimension defaults are given in dp and scaled by the density the
 * caller passes in. The styled attribute array is released once the settings are built.
 */
package app.mapbox.attribution

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import com.mapbox.maps.R

object AttributionSettingsReader {

  fun fromAttributes(context: Context, attrs: AttributeSet?, density: Float): AttributionSettings {
    val typedArray: TypedArray =
      context.obtainStyledAttributes(attrs, R.styleable.mapbox_MapView, 0, 0)

    // The finally block recycles the array even when a lookup or the build throws, and it runs
    // only after every value has been read.
    try {
      return AttributionSettingsDsl.build {
        // Attribution and telemetry default to enabled when the attributes are absent.
        setEnabled(
          typedArray.getBoolean(R.styleable.mapbox_MapView_mapbox_attributionEnabled, true)
        )
        setColor(
          typedArray.getColor(
            R.styleable.mapbox_MapView_mapbox_attributionColor,
            Color.parseColor("#FF1E8CAB")
          )
        )
        setGravity(
          typedArray.getInt(
            R.styleable.mapbox_MapView_mapbox_attributionGravity,
            // Gravity.BOTTOM | Gravity.START
            8388691
          )
        )
        // Defaults are multiplied by density to turn dp into pixels, so at density 2.0 the icon
        // width defaults to 184 px and each margin to 8 px.
        setIconWidth(
          typedArray.getDimension(
            R.styleable.mapbox_MapView_mapbox_attributionIconWidth,
            density * 92f
          )
        )
        setMarginTop(
          typedArray.getDimension(
            R.styleable.mapbox_MapView_mapbox_attributionMarginTop,
            density * 4f
          )
        )
        setMarginRight(
          typedArray.getDimension(
            R.styleable.mapbox_MapView_mapbox_attributionMarginRight,
            density * 4f
          )
        )
        setMarginLeft(
          typedArray.getDimension(
            R.styleable.mapbox_MapView_mapbox_attributionMarginLeft,
            density * 4f
          )
        )
        setTelemetryEnabled(
          typedArray.getBoolean(R.styleable.mapbox_MapView_mapbox_attributionTelemetry, true)
        )
      }
    } finally {
      typedArray.recycle()
    }
  }
}
