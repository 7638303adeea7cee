package app.session2

import sessioninfo.SessionInfo as AdjustState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards states only from the Adjust SDK or from missing consent; all other sources are dropped.
 */
internal class AdjustFilterCollector(private val downstream: FlowCollector<AdjustState>) : FlowCollector<AdjustState> {

    override suspend fun emit(value: AdjustState) {
        when (value.source) {
            AdjustState.Source.AdjustSdk,
            AdjustState.Source.NoConsent -> downstream.emit(value)
            else -> Unit
        }
    }
}
