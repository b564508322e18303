/*
 * Declares four enum constants with no properties or behavior.
 */
package app.dateinput

enum class DateStyle {SHORT, NORMAL, LONG, NAME_AND_TAIL}
