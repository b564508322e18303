/*
 * Builds AttributionSettings by applying a configuration lambda to a fresh Builder.
 */
package app.mapbox.attribution

object AttributionSettingsDsl {

  fun build(initializer: AttributionSettings.Builder.() -> Unit): AttributionSettings {
    return AttributionSettings.Builder().apply(initializer).build()
  }
}
