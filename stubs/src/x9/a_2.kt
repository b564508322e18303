// Stand-in for Mapbox Maps' style Expression under its obfuscated name x9.a_2 (the Mapbox SDK is not
// served): an operator and its arguments, evaluated against a feature's properties. Companion b:
// a = all, f = has, e = gte (>=), n = toNumber, l = lt (<), b = concat. Literals and get: w9.a_2.
package x9

import com.mapbox.geojson.Feature

class a_2(val operator: String, val arguments: List<Any?>) {

    fun eval(feature: Feature): Any? = when (operator) {
        "literal" -> arguments[0]
        "get" -> feature.getProperty(arguments[0] as String)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.let {
            when {
                it.isNumber -> it.asDouble
                it.isBoolean -> it.asBoolean
                else -> it.asString
            }
        }
        "has" -> feature.hasProperty(arg(0, feature).toString())
        "to-number" -> when (val value = arg(0, feature)) {
            is Number -> value.toDouble()
            is Boolean -> if (value) 1.0 else 0.0
            else -> value?.toString()?.toDoubleOrNull() ?: 0.0
        }
        ">=" -> number(0, feature) >= number(1, feature)
        "<" -> number(0, feature) < number(1, feature)
        "all" -> arguments.indices.all { arg(it, feature) == true }
        "concat" -> arguments.indices.joinToString("") { arg(it, feature)?.toString() ?: "" }
        else -> error("Unknown expression $operator")
    }

    private fun arg(index: Int, feature: Feature): Any? = (arguments[index] as a_2).eval(feature)

    private fun number(index: Int, feature: Feature): Double = (arg(index, feature) as Number).toDouble()

    companion object b {
        fun a(vararg expressions: a_2) = a_2("all", expressions.toList())
        fun f(key: a_2) = a_2("has", listOf(key))
        fun e(left: a_2, right: a_2) = a_2(">=", listOf(left, right))
        fun n(value: a_2) = a_2("to-number", listOf(value))
        fun l(left: a_2, right: a_2) = a_2("<", listOf(left, right))
        fun b(vararg expressions: a_2) = a_2("concat", expressions.toList())
    }
}
