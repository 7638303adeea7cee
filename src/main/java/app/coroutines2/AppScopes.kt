/*
 * Holds app-wide coroutine scopes that share one exception handler, which logs uncaught coroutine
 * failures as severe through EasyAdsLogging. Every scope has a supervisor job, since MainScope
 * brings its own, so one failed child does not cancel its siblings. defaultScope runs on the main
 * dispatcher, uiScope on AppDispatchers.defaultDispatcher and backgroundScope on the IO context.
 */
package app.coroutines2

import ads.easyads.EasyAdsLogging
import flow.AppDispatchers
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus

object AppScopes {

    private val exceptionHandler = ExceptionHandler()

    val defaultScope: CoroutineScope = MainScope() + exceptionHandler

    val uiScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + AppDispatchers.defaultDispatcher + exceptionHandler
    )

    val backgroundScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + AppDispatchers.ioContext + exceptionHandler
    )

    /** The app-wide scope of the start-up's and the modules' own jobs (off the main thread). */
    val scope: CoroutineScope get() = backgroundScope

    /**
     * Registered under the CoroutineExceptionHandler key, so every scope built with it finds it as
     * its handler.
     */
    private class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            EasyAdsLogging.severe(exception) { "Unhandled Exception Received: ${exception.message}" }
        }

    }

}
