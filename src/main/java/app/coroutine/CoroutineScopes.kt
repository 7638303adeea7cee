/*
 * Provides two application-wide coroutine scopes on different dispatchers that share one exception
 * handler. The handler logs uncaught coroutine exceptions through EtsTrackerModule.
 */
package app.coroutine

import analytics.ets3.EtsTrackerModule
import flow.AppDispatchers
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object CoroutineScopes {

    /**
     * A single instance is shared by both scopes, so both report failures in the same way.
     */
    private val exceptionLoggingContext = ExceptionLoggingContext()

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the scope itself.
     */
    val mainScope = CoroutineScope(
        SupervisorJob() + AppDispatchers.defaultDispatcher + exceptionLoggingContext
    )

    val ioScope = CoroutineScope(
        SupervisorJob() + AppDispatchers.ioContext + exceptionLoggingContext
    )

    /**
     * Registers under the CoroutineExceptionHandler key, so coroutines in these scopes route
     * uncaught exceptions here.
     */
    private class ExceptionLoggingContext :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val log = EtsTrackerModule
            val level = Level.SEVERE
            // When logging is disabled, the exception is dropped without any output.
            if (!log.isEnabled) return
            // Only the message is logged, without the stack trace, and it may be null.
            log.logger.log(level, "Unhandled Exception Received: " + exception.message)
        }
    }
}
