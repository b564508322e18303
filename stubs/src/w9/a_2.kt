// Stand-in for Mapbox Maps' expression builders under their obfuscated name w9.a_2 (the Mapbox SDK is not
// served): a = get(property), b = literal(Long), c = literal(String); they make x9.a_2 expressions.
package w9

object a_2 {
    fun a(key: String) = x9.a_2("get", listOf(key))
    fun b(value: Long) = x9.a_2("literal", listOf(value))
    fun c(value: String) = x9.a_2("literal", listOf(value))
}
