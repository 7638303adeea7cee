/*
 * Provides two process-wide coroutine scopes, one on the default dispatcher and one on the IO
 * context. Each uses a SupervisorJob, so a failing child does not cancel its siblings or the
 * scope. Uncaught exceptions go to a handler that logs them at SEVERE through ConsentModule.
 */
package app.coroutines3

import consent.module.ConsentModule
import flow.AppDispatchers
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object AppScopes {

    val backgroundScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + AppDispatchers.defaultDispatcher + LoggingExceptionHandler()
    )

    val ioScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + AppDispatchers.ioContext + LoggingExceptionHandler()
    )

    private class LoggingExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ConsentModule.instance.log(Level.SEVERE, "Unhandled Exception Received: ${exception.message}", exception)
        }
    }
}
