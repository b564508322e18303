/*
 * A DisplayState variant that carries the id of a user.
 */
package app.payment

data class DisplayAppReview(val userId: Long) : DisplayState()
