/*
 * Provides an application-wide coroutine scope on the default dispatcher, and logs any uncaught
 * exceptions its coroutines raise.
 */
package coroutines

import flow.AppDispatchers
import app.logging.CoroutinesLog
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object LoggingScope {

    /**
     * The SupervisorJob keeps one failing child from cancelling its siblings or the scope itself.
     */
    val scope = CoroutineScope(
        SupervisorJob() + AppDispatchers.defaultDispatcher + LoggingExceptionHandler()
    )

    private class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // When coroutine logging is disabled, the exception is dropped without any output.
            if (!CoroutinesLog.instance.enabled) return
            CoroutinesLog.instance.logger.log(Level.SEVERE,
                "Unhandled Exception Received: ${exception.message}",
                exception)
        }
    }
}
