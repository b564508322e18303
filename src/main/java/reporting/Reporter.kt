package reporting

import util.ItemIconPair

/**
 * Crash reporting: breadcrumb messages and non-fatal exceptions with key/value details.
 */
interface Reporter {
    fun log(message: String)
    fun report(throwable: Throwable, vararg details: ItemIconPair<String, String>)
}
