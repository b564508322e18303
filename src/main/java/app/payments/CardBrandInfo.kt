package app.payments

import com.passportparking.mobile.newhaven.R

/**
 * Card brands the app knows. matchPattern matches a whole card number or any prefix of it that is
 * long enough to tell the brand (a BIN, or what has been typed so far); formatPattern marks digit
 * slots with '#' and the separators between groups. AMERICANEXPRESS is the stored type name of
 * AMEX cards, so it has no pattern of its own.
 */
enum class CardBrandInfo(
    val matchPattern: String?,
    val formatPattern: String?,
    val displayName: Int,
    val icon: Int
) {
    VISA("^4\\d*$", "#### #### #### ####", R.string.card_visa, R.drawable.ic_card_visa),
    MASTERCARD(
        "^(5[1-5]|222[1-9]|22[3-9]\\d|2[3-6]\\d\\d|27[01]\\d|2720)\\d*$",
        "#### #### #### ####", R.string.card_mastercard, R.drawable.ic_card_mastercard
    ),
    AMEX("^3[47]\\d*$", "#### ###### #####", R.string.card_amex, R.drawable.ic_card_amex),
    AMERICANEXPRESS(null, "#### ###### #####", R.string.card_amex, R.drawable.ic_card_amex),
    DISCOVER("^(6011|65|64[4-9])\\d*$", "#### #### #### ####", R.string.card_discover, R.drawable.ic_card_discover),
    JCB("^35(2[89]|[3-8]\\d)\\d*$", "#### #### #### ####", R.string.card_jcb, R.drawable.ic_card_jcb),
    UNIONPAY("^62\\d*$", "#### #### #### ####", R.string.card_unionpay, R.drawable.ic_card_unionpay),
    OTHER(null, null, R.string.card_other, R.drawable.ic_creditcard)
}
