/*
 * Maps payment type strings to Card or Wallet by the lowercased enum name, and returns Card for
 * null or unrecognized input.
 */
package app.payments2

enum class PaymentType(val type: String) {
    Card("card"),
    Wallet("wallet");

  companion object {
    fun fromString(type: String?): PaymentType {
        for (source in values()) {
          val sourceType = source.name.lowercase()
            if (sourceType == type) {
                return source
            }
        }
        return Card
    }
    fun isWallet(type: String?): Boolean {
      return fromString(type) == Wallet
    }
  }

}
