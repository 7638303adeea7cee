/*
 * Forwards collection of the source through a collector chosen by kind. Kind 0 wraps the
 * downstream in FilteringCollector, which drops ConsentState values whose status is blocked. Any
 * other kind casts the source and passes the collector and kind to MultiCallback.
 */
package vendorlist

import vendorlist.MultiCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectorWrapper(
    private val source: Flow<Any?>,
    private val kind: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                // Drops values whose state is blocked
                source.collect(FilteringCollector(collector))
            }
            else -> {
                val sequence = source as rz.z_2<Any?>
                sequence.collect(MultiCallback(collector, kind))
            }
        }
    }
}
