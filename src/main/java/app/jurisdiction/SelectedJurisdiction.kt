package app.jurisdiction

/**
 * A picked country, or a picked state or province: then [code] is the part of its code after the
 * dash ("CT" of "US-CT") and [parentCode] the country's code.
 */
data class SelectedJurisdiction(val name: String?, val code: String?, val parentCode: String?) {
    override fun toString() = name.orEmpty()
}
