/*
 * Provides two process-wide coroutine scopes, one on the default dispatcher and one on the io
 * context. Each has its own SupervisorJob, so a failing child does not cancel its siblings. Both
 * share one handler that logs uncaught exceptions at SEVERE.
 */
package scopes

import corelog.CoreLogHolder
import flow.AppDispatchers
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object AppScopes {

    @JvmField
    val defaultScope: CoroutineScope

    @JvmField
    val ioScope: CoroutineScope

    init {
        val handler = ExceptionHandler()
        defaultScope = CoroutineScope(SupervisorJob() + AppDispatchers.defaultDispatcher + handler)
        ioScope = CoroutineScope(SupervisorJob() + AppDispatchers.ioContext + handler)
    }

    private class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val log = CoreLogHolder.log
            // When the core log is disabled, uncaught exceptions are dropped without any output.
            if (!log.enabled) {
                return
            }
            log.logger.log(Level.SEVERE, "Unhandled Exception Received: " + exception.message, exception)
        }
    }
}
