/*
 * Waits up to timeoutMillis for the deferred to complete and emits the fallback value downstream
 * only when that wait runs out.
 */
package app.viewbinding

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withTimeoutOrNull

suspend fun SafeTimeoutJob(
    timeoutMillis: Long,
    downstream: MutableSharedFlow<Any?>,
    value: Any?,
    timeoutFlow: CompletableDeferred<Unit>
) {
    val result = withTimeoutOrNull(timeoutMillis) {
        timeoutFlow.await()
    }
    if (result == null) {
        downstream.emit(value)
    }
}
