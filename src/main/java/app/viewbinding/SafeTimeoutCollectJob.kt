/*
 * Forwards each value from the flow downstream, first completing the deferred so a waiting timeout
 * job knows a value arrived.
 */
package app.viewbinding

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

suspend fun SafeTimeoutCollectJob(
    flow: Flow<Any?>,
    timeoutFlow: CompletableDeferred<Unit>,
    downstream: MutableSharedFlow<Any?>
) {
    flow.collect { value ->
        timeoutFlow.complete(Unit)
        downstream.emit(value)
    }
}
