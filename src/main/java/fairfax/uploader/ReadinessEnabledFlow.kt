/*
 * Maps each network state to its isConnected flag, one Boolean per input, so repeated states yield
 * repeated values; collecting this flow collects the source network flow directly.
 */
package fairfax.uploader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import networkstate.NetworkState

class    ReadinessEnabledFlow(
    private val source: Flow<NetworkState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ReadinessEnabledCollector(collector))
    }

    private class ReadinessEnabledCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<NetworkState> {
        override suspend fun emit(value: NetworkState) {
            downstream.emit(value.isConnected)
        }
    }
}
