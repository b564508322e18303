/*
 * Assembles Google Pay API JSON requests from mutable builder state. The setters change card
 * networks, price, country and currency, and getRequest reads them. Each private JSON property is
 * a getter that rebuilds its object on every read, so values set before a getRequest call appear
 * in that call's result. ReadyToPay requests carry only the card method, while PaymentData
 * requests add gateway tokenization, transaction info and merchant info. createPaymentsClient
 * separately supplies a PaymentsClient for an activity.
 */
package app.support

import android.app.Activity
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import org.json.JSONArray
import org.json.JSONObject

class PaymentRequestBuilder {
    private var gateway: String = "YOUR_GATEWAY"
    private var gatewayMerchantId: String = "YOUR_GATEWAY_MERCHANT_ID"

    /**
     * Starts as the four upper-cased defaultCardNetworks; setting an empty list makes getRequest
     * return null.
     */
    private var allowedCardNetworks: List<String> = defaultCardNetworks
    private var totalPrice: String? = null
    private var countryCode: String? = null
    private var currencyCode: String? = null
    private var merchantName: String = "Example Merchant"

    /**
     * Card method shared by both request types; a billing address is always required, in FULL
     * format.
     */
    private val cardPaymentMethod: Map<String, Any?>
        get() = mapOf(
            "type" to "CARD",
            "parameters" to JSONObject(
                mapOf(
                    "allowedAuthMethods" to allowedAuthMethods,
                    "allowedCardNetworks" to JSONArray(allowedCardNetworks),
                    // Require billing address
                    "billingAddressRequired" to true,
                    "billingAddressParameters" to JSONObject(
                        mapOf("format" to "FULL")
                    )
                )
            )
        )

    private val tokenizedCardPaymentMethod: JSONObject
        get() {
            // Adds the gateway tokenization spec to the base card method; only the PaymentData
            // request uses this form.
            val returnObject = JSONObject(cardPaymentMethod + mapOf(
                    "tokenizationSpecification" to gatewayTokenizationSpec
            ))
            return returnObject
        }

    private val gatewayTokenizationSpec: JSONObject
        get() = JSONObject(
            mapOf(
                "type" to "PAYMENT_GATEWAY",
                "parameters" to JSONObject(
                    mapOf(
                        "gateway" to gateway,
                        "gatewayMerchantId" to gatewayMerchantId
                    )
                )
            )
        )

    private val paymentDataRequest: JSONObject
        get() {
            // Map addition keeps the apiVersion 2, minor 0 base entries and appends the payment
            // fields, with the right-hand map winning on any duplicate key.
            // shippingAddressRequired is false, so the US and GB codes come with no shipping
            // request.
            return JSONObject(baseRequest + mapOf(
                    "allowedPaymentMethods" to JSONArray().put(
                        tokenizedCardPaymentMethod
                    ),
                    "transactionInfo" to transactionInfo,
                    "merchantInfo" to JSONObject(mapOf(
                        "merchantName" to merchantName
                    )),
                    "shippingAddressParameters" to JSONObject(mapOf(
                        "phoneNumberRequired" to false,
                        "allowedCountryCodes" to JSONArray(listOf("US", "GB"))
                    )),
                    "shippingAddressRequired" to false
            ))
        }

    /**
     * The price status is fixed as FINAL. The three fields come from the setters, and getRequest
     * checks them for null before this getter is reached.
     */
    private val transactionInfo: JSONObject
        get() {
            return JSONObject(
                mapOf(
                    "totalPrice" to totalPrice,
                    "totalPriceStatus" to "FINAL",
                    "countryCode" to countryCode,
                    "currencyCode" to currencyCode
                )
            )
        }

    private val readyToPayRequest: JSONObject
        get() {
            return JSONObject(baseRequest + mapOf(
                    "allowedPaymentMethods" to JSONArray()
                        .put(JSONObject(cardPaymentMethod))
            ))
        }

    /**
     * Returns null when no card networks are allowed, or, for any type other than ReadyToPay, when
     * price, country or currency is unset. For example, after setTotalPrice("12.50"),
     * setCountryCode("US") and setCurrencyCode("USD"), PaymentData yields a request whose
     * totalPrice is "12.50"; leaving currency null returns null instead.
     */
    fun getRequest(type: PaymentRequestType): JSONObject? {
        if (allowedCardNetworks.isEmpty()) return null

        when (type) {
            PaymentRequestType.ReadyToPay -> return readyToPayRequest
            else -> {
                if (totalPrice == null
                    || countryCode == null
                    || currencyCode == null
                ) return null

                return paymentDataRequest
            }
        }
    }

    fun setAllowedCardNetworks(value: List<String>){
        allowedCardNetworks = value
    }

    fun setCountryCode(value: String?){
        countryCode = value
    }

    fun setCurrencyCode(value: String?){
        currencyCode = value
    }

    fun setTotalPrice(value: String?){
        totalPrice = value
    }

    companion object {
        private val allowedAuthMethods = JSONArray(listOf(
            "PAN_ONLY",
            "CRYPTOGRAM_3DS"
        ))
        private val baseRequest = mapOf(
            "apiVersion" to 2,
            "apiVersionMinor" to 0
        )

        /**
         * Upper-cased once when the companion is created, giving AMEX, DISCOVER, MASTERCARD and
         * VISA.
         */
        private val defaultCardNetworks = listOf(
            "amex",
            "discover",
            "mastercard",
            "visa"
        ).map{it.uppercase()}

        /**
         * Builds wallet options with environment 1 and returns a payments client bound to the
         * given activity.
         */
        fun createPaymentsClient(activity: Activity): PaymentsClient {
            val walletOptions = Wallet.WalletOptions.Builder()
                .setEnvironment(1).build()
            return Wallet.getPaymentsClient(activity, walletOptions)
        }
    }
}
