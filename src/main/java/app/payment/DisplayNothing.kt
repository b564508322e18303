/*
 * A DisplayState variant with no data; the Unit default gives it the one property a data class
 * needs.
 */
package app.payment

data class DisplayNothing(val unit: Unit = Unit) : DisplayState()
