// Stand-in for Mapbox Maps' GeoJsonSource under its obfuscated name fa.c_2 (the Mapbox SDK is not served).
// Keeps its features (given inline, or loaded from its data URL) and its cluster options; when clustering,
// it groups the points within clusterRadius of each other at the camera's whole zoom (up to clusterMaxZoom)
// into cluster features (cluster, cluster_id, point_count) and keeps each cluster's leaves.
// Members: q = data(String: GeoJSON, "null" or URL), s = feature, u = featureCollection; Builder a_2(id):
// f = data URL, h = featureCollection, b = cluster, c = clusterMaxZoom, d = clusterRadius, p = generateId,
// a = build.
package fa

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import java.net.URL
import kotlin.concurrent.thread
import kotlin.math.floor
import kotlin.math.hypot

class c_2 private constructor(val id: String) {
    var url: String? = null
        private set
    var features: List<Feature> = emptyList()
        private set
    var cluster = false
        private set
    var clusterMaxZoom = 14L
        private set
    var clusterRadius = 50L
        private set
    var generateId = false
        private set
    private var leaves = mapOf<Long, List<Feature>>()

    fun q(data: String) {
        val json = data.trim()
        when {
            json == "null" -> features = emptyList()
            json.startsWith("{") -> features = parse(json)
            else -> load(data)
        }
    }

    fun s(feature: Feature) {
        features = listOf(feature)
    }

    fun u(featureCollection: FeatureCollection) {
        features = featureCollection.features().orEmpty()
    }

    private fun parse(json: String): List<Feature> =
        if (JsonParser.parseString(json).asJsonObject.get("type")?.asString == "FeatureCollection")
            FeatureCollection.fromJson(json).features().orEmpty()
        else listOf(Feature.fromJson(json))

    /** Fetched off the main thread, like the renderer does; the features change on the main thread. */
    private fun load(dataUrl: String) {
        url = dataUrl
        features = emptyList()
        thread {
            val loaded = runCatching { parse(URL(dataUrl).readText()) }.getOrNull()
            Handler(Looper.getMainLooper()).post { if (url == dataUrl && loaded != null) features = loaded }
        }
    }

    /** What the renderer draws at the map's camera: clusters and lone points, or every feature. */
    fun rendered(map: MapboxMap): List<Feature> {
        val zoom = floor(map.cameraState.zoom)
        if (!cluster || zoom > clusterMaxZoom) return features
        val points = features.filter { it.geometry() is Point }.map { it to map.project(it.geometry() as Point, zoom) }
        val radius = clusterRadius * map.mapOptions.pixelRatio
        val taken = BooleanArray(points.size)
        val groups = mutableMapOf<Long, List<Feature>>()
        val drawn = mutableListOf<Feature>()
        points.forEachIndexed { index, (feature, pixel) ->
            if (taken[index]) return@forEachIndexed
            val group = points.indices.filter { !taken[it] && hypot(points[it].second[0] - pixel[0], points[it].second[1] - pixel[1]) <= radius }
            group.forEach { taken[it] = true }
            if (group.size == 1) {
                drawn += feature
            } else {
                val clusterId = groups.size.toLong()
                groups[clusterId] = group.map { points[it].first }
                val center = map.unproject(group.map { points[it].second[0] }.average(), group.map { points[it].second[1] }.average(), zoom)
                drawn += Feature.fromGeometry(center, JsonObject().apply {
                    addProperty("cluster", true)
                    addProperty("cluster_id", clusterId)
                    addProperty("point_count", group.size)
                    addProperty("point_count_abbreviated", group.size.toString())
                })
            }
        }
        leaves = groups
        return drawn
    }

    /** The leaves of a cluster drawn at the map's camera; null when the feature is no cluster of this source. */
    fun leaves(map: MapboxMap, cluster: Feature): List<Feature>? {
        rendered(map)
        return if (cluster.hasProperty("cluster_id")) leaves[cluster.getProperty("cluster_id").asLong] else null
    }

    class a_2(private val id: String) {
        private var url: String? = null
        private var featureCollection: FeatureCollection? = null
        private var cluster = false
        private var clusterMaxZoom = 14L
        private var clusterRadius = 50L
        private var generateId = false

        fun f(url: String) = apply { this.url = url }
        fun h(featureCollection: FeatureCollection) = apply { this.featureCollection = featureCollection }
        fun b(cluster: Boolean) = apply { this.cluster = cluster }
        fun c(clusterMaxZoom: Long) = apply { this.clusterMaxZoom = clusterMaxZoom }
        fun d(clusterRadius: Long) = apply { this.clusterRadius = clusterRadius }
        fun p(generateId: Boolean) = apply { this.generateId = generateId }
        fun a() = c_2(id).also { source ->
            source.cluster = cluster
            source.clusterMaxZoom = clusterMaxZoom
            source.clusterRadius = clusterRadius
            source.generateId = generateId
            featureCollection?.let { source.u(it) }
            url?.let { source.q(it) }
        }
    }
}
