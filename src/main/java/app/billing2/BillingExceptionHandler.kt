/*
 * Coroutine exception handler for billing work that logs any uncaught exception as a warning
 * through the billing logger and does not rethrow it; the caller chooses the context key.
 */
package app.billing2

import billing4.BillingLogger
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class BillingExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val log = BillingLogger.logger
        if (!log.isEnabled) {
            return
        }
        log.logger.log(Level.WARNING, "BillingManager error", exception)
    }
}
