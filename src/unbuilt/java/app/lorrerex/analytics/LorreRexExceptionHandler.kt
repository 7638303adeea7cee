/*
 * Coroutine exception handler for the feature scope that logs only the exception's string form
 * through `eBanner`, so the throwable itself is not passed on.
 */
package app.lorrerex.analytics

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LorreRexExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        "[LorreRexFeature] $exception".eBanner()
    }
}
