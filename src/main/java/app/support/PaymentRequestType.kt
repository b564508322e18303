/*
 * Picks which request JSON PaymentRequestBuilder.getRequest builds.
 */
package app.support

enum class PaymentRequestType {
    ReadyToPay,
    PaymentData,
}
