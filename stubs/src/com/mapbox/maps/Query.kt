// Stand-in for Mapbox Maps' query types (the Mapbox SDK is not served): what queryRenderedFeatures and
// getGeoJsonClusterLeaves take and answer.
package com.mapbox.maps

import com.mapbox.geojson.Feature

class RenderedQueryGeometry(val screenCoordinate: ScreenCoordinate)

/** layerIds null: every layer; filter: an expression the features must also match. */
class RenderedQueryOptions(val layerIds: List<String>?, val filter: x9.a_2?)

class QueriedFeature(val feature: Feature, val source: String, val sourceLayer: String?)

class QueriedRenderedFeature(val queriedFeature: QueriedFeature, val layers: List<String>)

class FeatureExtensionValue(val value: Any?, val featureCollection: List<Feature>?)
