package app.payment

/** Which screen started the payment of a quote; the create-session host sets it before its quote is handled. */
class PaymentFlow {
    enum class Screen { CREATE_SESSION_SCREEN }

    var screen: Screen? = null
}
