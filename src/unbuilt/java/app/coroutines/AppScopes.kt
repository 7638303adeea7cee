/*
 * Provides two app-wide coroutine scopes, one on the IO context and one on the default dispatcher.
 * Each has its own SupervisorJob, so a failing child cancels neither its siblings nor the scope.
 * Both share one handler that logs uncaught exceptions.
 */
package app.coroutines

import config3.ConfigModule
import flow.AppDispatchers
import com.google.android.exoplayer2.source.x_2
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * App-wide coroutine scopes that share one handler logging unhandled exceptions.
 */
object AppScopes {

    /**
     * The handler is keyed by CoroutineExceptionHandler's own key, so coroutines find it as their
     * exception handler.
     */
    private val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler)

    val ioScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + AppDispatchers.ioContext + exceptionHandler
    )

    val defaultScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + AppDispatchers.defaultDispatcher + exceptionHandler
    )

    private class ExceptionHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val log = ConfigModule.log
            val level = Level.SEVERE
            // Nothing is logged while the ConfigModule log is disabled.
            if (!log.enabled) {
                return
            }
            x_2.b("Unhandled Exception Received: ", exception.message, log.logger, level, exception)
        }
    }
}
