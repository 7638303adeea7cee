/*
 * Offers one coroutine scope on the default dispatcher, with a SupervisorJob and a handler that
 * logs uncaught exceptions at SEVERE.
 */
package app.scopes

import app.analytics.AnalyticsModule
import flow.AppDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.util.logging.Level

object ExceptionScope {

    @JvmField
    val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + AppDispatchers.defaultDispatcher + StartupJob()
    )

    // Logs exceptions that reach the scope uncaught.
    internal class StartupJob : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        // Unlike the handler in DispatcherScopes, this passes a ready-built message string, with
        // the exception as the third argument.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AnalyticsModule.logger.log(Level.SEVERE, "Unhandled Exception Received: ${exception.message}", exception)
        }
    }

}
