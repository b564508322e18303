/*
 * Extension functions turn a Card into display strings and an icon, picking the brand from the bin
 * when one is present and otherwise from the card's own type. A separate check tests whether an
 * expiry string splits into a month and a year.
 */
@file:JvmName("CardFormatter")

package app.payments

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import app.util.filterNotBlank

import io.parking.core.data.payments.cards.Card

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * Returns true unless splitting on "/" and dropping blank parts leaves exactly two pieces, so
 * "12/27" passes while "12/" and "1/2/3" fail.
 */
fun String.isExpiryInvalid(): Boolean {
  val splited =
    this.split("/").filterNotBlank()
  return splited.count() != 2
}

fun Card.displayName(): String = name?.toString() ?: maskedLabel()

fun Card.nameWithTail(): String = if (name != null) "$name - $tail" else maskedLabel()

fun Card.titleFor(context: Context): String =
  (name ?: context.getString(
    (bin?.cardTypeFromNumber() ?: cardTypeOf()).displayName
  )) + " - $tail"

fun Card.maskedLabel(): String = "* $tail"

fun Card.expiryText(): String = formatExpiry(month, year)

fun Card.iconFor(context: Context): Drawable? {
  val type = bin?.cardTypeFromNumber() ?: cardTypeOf()
  return ContextCompat.getDrawable(context, type.icon)
}

private fun formatExpiry(
  expiryMonth: Int,
  expiryYear: Int,
): String {
  // LocalDate.of throws for a month outside 1..12; month 3 with year 2027 gives "03/27".
  return LocalDate
    .of(expiryYear, expiryMonth, 1)
    .format(DateTimeFormatter.ofPattern("MM/yy"))
    .toString()
}
