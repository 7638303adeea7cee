/*
 * Logs any uncaught coroutine exception as severe, with its message, and does nothing else. The
 * context key is supplied by the caller, so the handler is registered under whatever key is passed
 * in.
 */
package app.trigger

import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.ConfigLog

internal class LoggingExceptionHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ConfigLog.severe(exception) { "[ConfigTrigger] Unhandled coroutine exception: ${exception.message}" }
    }
}
