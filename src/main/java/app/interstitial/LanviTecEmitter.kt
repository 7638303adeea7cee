/*
 * Wraps emitting the ad's showing info as a suspend function of a coroutine scope.
 */
package app.interstitial

import app.impression.AdInfo2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** Emits the showing ad's info into the collector. */
internal class LanviTecEmitter(
    private val collector: FlowCollector<AdInfo2>,
    private val ad: InterstitialAd2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is unused; each call emits once.
        collector.emit(ad.getShowingAdInfo())
    }
}
