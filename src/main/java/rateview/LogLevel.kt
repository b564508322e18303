package rateview

/** How much RatePickerView logs; VERBOSE logs every change. */
enum class LogLevel { NONE, ERROR, VERBOSE }
