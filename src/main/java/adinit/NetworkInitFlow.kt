/*
 * Filters the shared init-event flow down to emissions of one network, passing only matching
 * values to the collector.
 */
package adinit

import com.lorrafen.ads.AdNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class NetworkInitFlow(
    private val source: MutableSharedFlow<AdNetwork>,
    private val network: AdNetwork
) : Flow<AdNetwork> {

    /**
     * Never ends on its own because collecting a shared flow does not complete, so the caller
     * shown cuts it off with first().
     */
    override suspend fun collect(collector: FlowCollector<AdNetwork>) {
        source.collect(object : FlowCollector<AdNetwork> {
            override suspend fun emit(value: AdNetwork) {
                if (value == network) {
                    collector.emit(value)
                }
            }
        })
    }
}
