/*
 * Provides a shared coroutine scope on the IO dispatcher. Its SupervisorJob keeps one failed child
 * from cancelling the rest, and its handler sends uncaught exceptions to ConfigLog.
 */
package scope

import config.ConfigLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Common scope on the IO dispatcher that logs unhandled exceptions.
 */
object AppScope {

    /**
     * Handles only exceptions from launched coroutines that nothing else caught; async failures
     * reach their awaiters instead.
     */
    private val exceptionLogger = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ConfigLog.e(exception) {
                "Unhandled Exception Received: ${exception.message}"
            }
        }
    }

    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + exceptionLogger)

    private val defaultScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionLogger)
}
