package analytics

import app.analytics.AnalyticsModule
import java.util.logging.Level

/**
 * The game's log of unexpected states and caught errors, kept in the analytics log.
 */
object Logger {

    fun log(message: String) = AnalyticsModule.logger.log(Level.INFO, message)

    fun error(throwable: Throwable) = AnalyticsModule.logger.log(Level.SEVERE, throwable.message ?: "", throwable)

    fun logError(throwable: Throwable) = error(throwable)

    fun logException(throwable: Throwable) = error(throwable)
}
