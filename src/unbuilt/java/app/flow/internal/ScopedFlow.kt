/*
 * A flow that runs its block inside a fresh scoped coroutine on each collect and hands the block
 * the collector directly.
 */
package app.flow.internal

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScopedFlow<T>(private val block: suspend CoroutineScope.(FlowCollector<T>) -> Unit) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            // Runs the block undispatched inside its own scope coroutine
            val coroutine = ScopedFlowCoroutine(continuation, continuation.context)
            // Wraps the block so it runs with the collector already supplied.
            val body: suspend CoroutineScope.() -> Unit = { block(collector) }
            val result = uz.b_2.a(coroutine, true, coroutine, body)
            // Returning COROUTINE_SUSPENDED suspends the collector until the passed continuation
            // is resumed; any other result ends collect at once with Unit.
            if (result === COROUTINE_SUSPENDED) result else Unit
        }
    }
}
