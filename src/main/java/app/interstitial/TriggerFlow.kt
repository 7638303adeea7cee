package app.interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only those upstream values that are equal to 4. */
internal class TriggerFlow(private val upstream: Flow<Int>) : Flow<Int> {
    /**
     * Each collection wraps the collector anew, so filtering applies per collector.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(TriggerFilterCollector(collector))
    }
}
