/*
 * Implements a filtering Flow by hand: collecting it collects the source through a wrapping
 * collector that forwards true values downstream and drops false ones.
 */
package config

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filter flow that passes on only the `true` values of the source flow.
 */
@JvmSynthetic
internal fun Flow<Boolean>.onConnectionStateChanged(): Flow<Boolean> {
    return ConnectionStateFlow(this)
}

private class ConnectionStateFlow(
    private val source: Flow<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ConnectionStateCollector(collector))
    }

    private class ConnectionStateCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            // Repeated true values are each forwarded, since no deduplication happens here.
            if (value) {
                collector.emit(value)
            }
        }
    }
}
