/*
 * Coroutine exception handler that logs uncaught exceptions at SEVERE level under the feature's
 * tag, with the throwable attached.
 */
package ad.showdelay

import kotlinx.coroutines.CoroutineExceptionHandler
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import logging.AdsLog

/**
 * Logs uncaught coroutine exceptions.
 */
internal class LoggingExceptionHandler(
    key: CoroutineContext.Key<*>
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        // When ads logging is off, the exception produces no output at all.
        if (AdsLog.isEnabled) {
            AdsLog.logger.log(Level.SEVERE, "[AdShowDelayFeatureImpl] $exception", exception)
        }
    }
}
