// Stand-in for Mapbox Maps' style-extension SourceUtils under its obfuscated name ea.d_2 (the Mapbox SDK is
// not served): a = addSource, b = getSource, on the Style's kept sources.
package ea

import com.mapbox.maps.Style

object d_2 {
    fun a(style: Style, source: fa.c_2) {
        check(style.sources.putIfAbsent(source.id, source) == null) { "Source ${source.id} already exists" }
    }

    fun b(style: Style, sourceId: String): fa.c_2? = style.sources[sourceId]
}
