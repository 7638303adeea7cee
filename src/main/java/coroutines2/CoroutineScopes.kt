/*
 * Offers three shared coroutine scopes that all report uncaught exceptions to one logging handler.
 * Each has its own SupervisorJob, so a failing child does not cancel its siblings or the scope.
 */
package coroutines2

import lanvitec.LanviTecLog
import flow.AppDispatchers
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus

object CoroutineScopes {

    /**
     * Only sees failures from launched coroutines that nothing else caught; async failures go to
     * whoever awaits them.
     */
    private val exceptionLogger = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LanviTecLog.e(exception) {
                "Unhandled Exception Received: ${exception.message}"
            }
        }
    }

    val globalScope = MainScope() + exceptionLogger
    /**
     * Like globalScope, but it runs on the app's own main dispatcher.
     */
    val mainScope = CoroutineScope(SupervisorJob() + AppDispatchers.main + exceptionLogger)
    val ioScope = CoroutineScope(SupervisorJob() + AppDispatchers.io + exceptionLogger)

}
