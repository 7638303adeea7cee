/*
 * Filters a consent state flow down to DENIED values, dropping every other state; repeated DENIED
 * emissions are all forwarded because no deduplication happens here.
 */
package fairfax.uploader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import consent8.ConsentState

class  DeniedFilterFlow(
    private val source: Flow<ConsentState>
) : Flow<ConsentState> {
    override suspend fun collect(collector: FlowCollector<ConsentState>) {
        source.collect(DeniedFilterCollector(collector))
    }

    private class DeniedFilterCollector(
        private val downstream: FlowCollector<ConsentState>
    ) : FlowCollector<ConsentState> {
        override suspend fun emit(value: ConsentState) {
            // Any state other than DENIED produces no downstream emission at all.
            if (value == ConsentState.DENIED) {
                downstream.emit(value)
            }
        }
    }
}
