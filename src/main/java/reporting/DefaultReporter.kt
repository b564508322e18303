/*
 * Breadcrumbs go to Logger.log. Errors go to Logger.error, with details joined as comma-separated
 * key=value pairs.
 */
package reporting

import logging.Logger
import util.ItemIconPair

/**
 * Reports to the app's log.
 */
class DefaultReporter : Reporter {

    override fun log(message: String) = Logger.log(message)

    override fun report(throwable: Throwable, vararg details: ItemIconPair<String, String>) =
        Logger.error(throwable, details.joinToString { "${it.first}=${it.second}" })
}
