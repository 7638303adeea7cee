package app.interstitial

import ads.lifecycle.ImpressionDataResult
import app.impression.AdInfo2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** Emits the impression data of a successful show into the collector. */
internal class ShowInterstitialEmitter(
    private val collector: FlowCollector<AdInfo2>,
    private val success: ImpressionDataResult.Success,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; the emit suspends until the collector accepts the data.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        collector.emit(success.impressionData)
    }
}
