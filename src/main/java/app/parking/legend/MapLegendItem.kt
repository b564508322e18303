package app.parking.legend

import app.data.LocalizedText

/** One row of the map legend: its texts, the icon's URL (empty for a bundled icon) and the bundled icon. */
data class MapLegendItem(val texts: List<LocalizedText>, val iconUrl: String, var iconRes: Int)
