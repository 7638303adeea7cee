/*
 * Holds app-wide coroutine scopes, each built from its own SupervisorJob, its dispatcher and a
 * shared handler type. The SupervisorJob keeps one failing child from cancelling its siblings. The
 * handler receives uncaught exceptions from those scopes and logs them at SEVERE, but only when
 * the identification log is enabled.
 */
package coroutine.scope

import app.identification.IdentificationModule
import flow.AppDispatchers
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object CoroutineScopes
{
    init
    {
        // Built on the main dispatcher but never kept.
        CoroutineScope(
                SupervisorJob()
                    + AppDispatchers.sourceDispatcher
                    + ExceptionHandler()
        )
    }

    // Scope on AppDispatchers.defaultDispatcher; nothing here cancels it, so it lasts as long as
    // this object.
    val defaultScope = CoroutineScope(
            SupervisorJob()
                + AppDispatchers.defaultDispatcher
                + ExceptionHandler()
    )

    // Scope on AppDispatchers.ioContext, built the same way as defaultScope.
    val ioScope = CoroutineScope(
            SupervisorJob()
                + AppDispatchers.ioContext
                + ExceptionHandler()
    )

    // With the log disabled, the exception is dropped without any output.
    private class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler
    {
        override fun handleException(context: CoroutineContext, exception: Throwable)
        {
            if (IdentificationModule.log.enabled)
            {
                IdentificationModule.log.logger.log(Level.SEVERE, "Unhandled Exception Received: ${exception.message}", exception)
            }
        }
    }
}
