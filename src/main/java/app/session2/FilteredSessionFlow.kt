package app.session2

import sessioninfo.SessionInfo as AdjustState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the Adjust states accepted by AdjustFilterCollector.
 */
internal class FilteredSessionFlow(private val upstream: Flow<AdjustState>) : Flow<AdjustState> {

    override suspend fun collect(collector: FlowCollector<AdjustState>) {
        upstream.collect(AdjustFilterCollector(collector))
    }
}
