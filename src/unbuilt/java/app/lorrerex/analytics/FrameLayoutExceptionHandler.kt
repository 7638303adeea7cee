/*
 * Coroutine exception handler that passes each uncaught exception, under a fixed tag, to the `wtf`
 * extension, and it only acts when installed with the CoroutineExceptionHandler key.
 */
package app.lorrerex.analytics

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class FrameLayoutExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        "[EasyFrameLayout] exception!".wtf(exception)
    }
}
