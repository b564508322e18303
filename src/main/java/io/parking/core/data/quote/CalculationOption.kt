package io.parking.core.data.quote

/** How the server computes a quote's end time; value is what the request sends. */
enum class CalculationOption(val value: String) {
    QuickPark("quick_park")
}
