// Stand-in for Mapbox Maps' symbol layer under its obfuscated names (the Mapbox SDK is not served):
// z9.o_2 = SymbolLayer (x = filter; and the DSL setters), z9.p_2 = SymbolLayerDsl, z9.q_2.a = symbolLayer(id,
// source) { ... }. A layer keeps its properties by their style names; Style reads them to know what is drawn.
// DSL: j = iconImage ("{name}" takes the feature's property), c = iconSize, i/e = iconColor (colour or
// expression), l = textField, d = textSize, k = textColor, a = textAllowOverlap, b = iconAllowOverlap,
// g = iconIgnorePlacement, f = textOffset.
package z9

import com.mapbox.geojson.Feature

interface p_2 {
    fun j(iconImage: String)
    fun c(iconSize: Double)
    fun i(iconColor: Int)
    fun e(iconColor: x9.a_2)
    fun l(textField: x9.a_2)
    fun d(textSize: Double)
    fun k(textColor: Int)
    fun a(textAllowOverlap: Boolean)
    fun b(iconAllowOverlap: Boolean)
    fun g(iconIgnorePlacement: Boolean)
    fun f(textOffset: List<Double>)
}

class o_2(val layerId: String, val sourceId: String) : p_2 {
    val properties = mutableMapOf<String, Any>()
    var filter: x9.a_2? = null
        private set

    fun x(filter: x9.a_2) {
        this.filter = filter
    }

    override fun j(iconImage: String) { properties["icon-image"] = iconImage }
    override fun c(iconSize: Double) { properties["icon-size"] = iconSize }
    override fun i(iconColor: Int) { properties["icon-color"] = iconColor }
    override fun e(iconColor: x9.a_2) { properties["icon-color"] = iconColor }
    override fun l(textField: x9.a_2) { properties["text-field"] = textField }
    override fun d(textSize: Double) { properties["text-size"] = textSize }
    override fun k(textColor: Int) { properties["text-color"] = textColor }
    override fun a(textAllowOverlap: Boolean) { properties["text-allow-overlap"] = textAllowOverlap }
    override fun b(iconAllowOverlap: Boolean) { properties["icon-allow-overlap"] = iconAllowOverlap }
    override fun g(iconIgnorePlacement: Boolean) { properties["icon-ignore-placement"] = iconIgnorePlacement }
    override fun f(textOffset: List<Double>) { properties["text-offset"] = textOffset }

    fun matches(feature: Feature): Boolean = filter?.eval(feature) ?: true == true

    /** The image name for a feature, "{name}" tokens replaced by its properties. */
    fun iconImage(feature: Feature): String? = (properties["icon-image"] as String?)?.replace(Regex("\\{([^}]*)\\}")) {
        feature.getProperty(it.groupValues[1])?.takeIf { value -> value.isJsonPrimitive }?.asString ?: ""
    }

    fun iconSize(): Double = properties["icon-size"] as Double? ?: 1.0

    fun textSize(): Double = properties["text-size"] as Double? ?: 16.0
}

object q_2 {
    fun a(layerId: String, sourceId: String, block: p_2.() -> Unit): o_2 = o_2(layerId, sourceId).apply(block)
}
