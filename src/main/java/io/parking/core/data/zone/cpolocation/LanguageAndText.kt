package io.parking.core.data.zone.cpolocation

/** A text in one language, as charge-point operators give their tariff texts. */
data class LanguageAndText(val language: String?, val text: String?)
