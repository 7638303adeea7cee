package app.banner2

import app.ads.readiness.ShowResult
import app.impression.AdInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Coroutine block that emits the ad info of [showResult] into [collector].
 */
internal class ShowEmitCoroutine(
    private val collector: FlowCollector<AdInfo?>,
    private val showResult: ShowResult
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Emits the ad info taken from the result held since construction.
        collector.emit(showResult.impressionData)
    }
}
