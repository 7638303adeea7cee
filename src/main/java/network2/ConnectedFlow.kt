/*
 * Maps a StateFlow of NetworkState to a flow of its isConnected flag by wrapping each downstream
 * collector. Repeats are not filtered, so two states that differ only in connection type both emit
 * the same Boolean.
 */
package network2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import networkstate.NetworkState

internal class ConnectedFlow(
    private val upstream: StateFlow<NetworkState>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ConnectedFlowCollector(collector))
    }

    private class ConnectedFlowCollector(
        private val downstream: FlowCollector<Boolean>,
    ) : FlowCollector<NetworkState> {

        override suspend fun emit(value: NetworkState) {
            downstream.emit(value.isConnected)
        }
    }
}
