/*
 * Coroutine used by ScopedFlow whose H answers true for AbortFlowException and otherwise returns
 * D's result.
 */
package app.flow.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal class ScopedFlowCoroutine<T>(continuation: Continuation<T>, context: CoroutineContext) : tz.v_2<T>(continuation, context) {
    override fun H(e: Throwable): Boolean =
        if (e is AbortFlowException) true
        else D(e)
}
