/*
 * Provides one process-wide coroutine scope that runs on the app's default dispatcher, keeps
 * sibling coroutines running when one fails, and sends uncaught exceptions to the app log.
 */
package app.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import flow.AppDispatchers
import app.log.AppLog

object AppScope {

    /**
     * Registered under CoroutineExceptionHandler's key, so coroutines in the scope find this
     * element as their exception handler.
     */
    private val exceptionLogger = ExceptionLogger(CoroutineExceptionHandler)

    /**
     * With SupervisorJob, a failed child cancels neither the scope nor its siblings, and the
     * failure goes to exceptionLogger.
     */
    val scope = CoroutineScope(
        SupervisorJob() + AppDispatchers.defaultDispatcher + exceptionLogger
    )

    // Logs exceptions that reach the scope without being handled
    private class ExceptionLogger(
        key: CoroutineContext.Key<*>
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLog.log(Level.SEVERE, exception) { "Unhandled Exception Received: ${exception.message}" }
        }
    }
}
