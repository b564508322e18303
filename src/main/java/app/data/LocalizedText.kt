package app.data

/** One text of a legend row for a language ("default" when it is the same in every language). */
data class LocalizedText(val key: String, val language: String, val text: String)
