// Stand-in for Mastercard Sonic's merchant description (the Sonic SDK is not served): the values
// the builder was given.
package merchant

class Merchant private constructor(
    val name: String?,
    val logo: Any?,
    val categoryCodes: Array<String>,
    val country: String?,
    val description: String?
) {
    class MerchantBuilder {
        private var name: String? = null
        private var logo: Any? = null
        private var categoryCodes: Array<String> = emptyArray()
        private var country: String? = null
        private var description: String? = null

        fun name(name: String) = apply { this.name = name }
        fun logo(logo: Any?) = apply { this.logo = logo }
        fun categoryCodes(categoryCodes: Array<String>) = apply { this.categoryCodes = categoryCodes }
        fun country(country: String) = apply { this.country = country }
        fun description(description: String) = apply { this.description = description }
        fun build() = Merchant(name, logo, categoryCodes, country, description)
    }
}
