// Stand-in for Mapbox Maps' AttributionSettings (the Mapbox SDK is not served): the attribution plugin's
// settings as AttributionSettingsReader reads them from the MapView attributes.
package app.mapbox.attribution

class AttributionSettings(
    val enabled: Boolean,
    val iconColor: Int,
    val position: Int,
    val iconWidth: Float,
    val marginTop: Float,
    val marginRight: Float,
    val marginLeft: Float,
    val telemetryEnabled: Boolean
) {
    class Builder {
        private var enabled = true
        private var iconColor = 0
        private var position = 0
        private var iconWidth = 0f
        private var marginTop = 0f
        private var marginRight = 0f
        private var marginLeft = 0f
        private var telemetryEnabled = true

        fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun setColor(color: Int) = apply { iconColor = color }
        fun setGravity(gravity: Int) = apply { position = gravity }
        fun setIconWidth(width: Float) = apply { iconWidth = width }
        fun setMarginTop(margin: Float) = apply { marginTop = margin }
        fun setMarginRight(margin: Float) = apply { marginRight = margin }
        fun setMarginLeft(margin: Float) = apply { marginLeft = margin }
        fun setTelemetryEnabled(enabled: Boolean) = apply { telemetryEnabled = enabled }
        fun build() = AttributionSettings(enabled, iconColor, position, iconWidth, marginTop, marginRight, marginLeft, telemetryEnabled)
    }
}
