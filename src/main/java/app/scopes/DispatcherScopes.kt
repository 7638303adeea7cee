/*
 * Offers three app-wide coroutine scopes, on the main, IO and default dispatchers, that share one
 * exception handler logging to the analytics logger. Each has its own SupervisorJob, so a failed
 * child does not cancel its siblings or the scope.
 */
package app.scopes

import app.analytics.AnalyticsModule
import flow.AppDispatchers
import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

object DispatcherScopes {

    // One handler shared by all scopes below.
    private val exceptionHandler = StartupJob()

    @JvmField
    val mainScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + AppDispatchers.sourceDispatcher + exceptionHandler
    )

    @JvmField
    val ioScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + AppDispatchers.ioContext + exceptionHandler
    )

    @JvmField
    val defaultScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + AppDispatchers.defaultDispatcher + exceptionHandler
    )

    // Logs exceptions that reach the scopes uncaught.
    internal class StartupJob : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        // Runs only for uncaught exceptions from launch-style coroutines in these scopes; async
        // failures stay in their Deferred. The message comes from a lambda.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AnalyticsModule.logger.log(Level.SEVERE, exception) { "Unhandled Exception Received: ${exception.message}" }
        }
    }
}
