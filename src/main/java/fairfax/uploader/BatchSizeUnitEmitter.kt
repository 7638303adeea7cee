/*
 * Collector that discards each Int it receives and forwards a Unit instead.
 */
package fairfax.uploader

import kotlinx.coroutines.flow.FlowCollector

class    BatchSizeUnitEmitter(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        downstream.emit(Unit)
    }
}
