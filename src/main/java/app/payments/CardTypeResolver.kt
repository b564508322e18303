/*
 * Resolves a CardBrandInfo in one of two ways. The first upper-cases the card's type and looks it
 * up with valueOf, which throws IllegalArgumentException for a name that is not a constant. The
 * second tests a number against brand patterns in a fixed order and falls back to OTHER.
 */
@file:JvmName("CardTypeResolver")

package app.payments

import io.parking.core.data.payments.cards.Card

import java.util.Locale
import java.util.regex.Pattern

fun Card.cardTypeOf(): CardBrandInfo = CardBrandInfo.valueOf(this.type.uppercase(Locale.ROOT))

/**
 * The first matching pattern wins and VISA is tried last. A number that fits several patterns
 * therefore takes the earlier brand, and each test compiles its regex afresh.
 */
fun String.cardTypeFromNumber(): CardBrandInfo {
  if (CardBrandInfo.MASTERCARD.matchPattern.matchesNumber(this)) {
    return CardBrandInfo.MASTERCARD
  }
  if (CardBrandInfo.AMEX.matchPattern.matchesNumber(this)) {
    return CardBrandInfo.AMEX
  }
  if (CardBrandInfo.AMERICANEXPRESS.matchPattern.matchesNumber(this)) {
    return CardBrandInfo.AMERICANEXPRESS
  }
  if (CardBrandInfo.DISCOVER.matchPattern.matchesNumber(this)) {
    return CardBrandInfo.DISCOVER
  }
  if (CardBrandInfo.JCB.matchPattern.matchesNumber(this)) {
    return CardBrandInfo.JCB
  }
  if (CardBrandInfo.UNIONPAY.matchPattern.matchesNumber(this)) {
    return CardBrandInfo.UNIONPAY
  }
  return if (CardBrandInfo.VISA.matchPattern.matchesNumber(this)) {
    CardBrandInfo.VISA
  } else CardBrandInfo.OTHER
}

// A brand without a pattern never matches.
private fun String?.matchesNumber(number: String) =
  this != null && Pattern.compile(this).matcher(number).matches()
