/*
 * Runs one mediator load for the cycle. It waits for the first activity from the event sink,
 * builds the mediator parameters and suspends until the mediator returns a result. That result
 * goes to onMediatorResult, with cachedAd, only while the cycle is still in LOADING_MEDIATOR.
 */
package ads.interstitial.cycle

import app.interstitial.InterstitialAd2

import com.lorrafen.ads.wrapTracker

import interstitial5.InterstitialMediatorParams
import interstitial5.InterstitialResult
import ads.lifecycle.LoadCycleState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first

import log.Logger

internal class LoadMediatorSuspend(
    private val cycle: InterstitialLoadCycle,
    private val floorPrice: Double,
    private val cachedAd: InterstitialAd2?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any failure, including a missing activity or a mediator timeout, becomes a Failure with
        // the exception message or an empty string; a cancelled coroutine stops instead.
        val result: InterstitialResult = try {
            val activity = cycle.eventSink.wrapTracker().first()
            // Timeout settings come from the cycle's mediator config; customFloor is the cycle's
            // own floor, while floorTarget is the floorPrice given to this call.
            val params = InterstitialMediatorParams(
                timeoutEnabled = cycle.config.mediatorConfig.timeoutEnabled,
                timeoutMillis = cycle.config.mediatorConfig.timeoutMillis,
                customFloor = cycle.properties.floor,
                impressionId = cycle.properties.impressionId,
                mediatorAdUnit = cycle.mediatorAdUnit,
                controllerAttemptTracker = cycle.adTracker,
                floorTarget = floorPrice
            )

            cycle.mediator.load(activity, params)
        } catch (e: Throwable) {
            scope.ensureActive()
            InterstitialResult.Failure(e.message.orEmpty())
        }

        // The state is checked after the load returns, so a result that arrives once the cycle has
        // left LOADING_MEDIATOR is logged and dropped.
        if (cycle.loadState == LoadCycleState.LOADING_MEDIATOR) {
            Logger.i("${cycle.logTag} Mediator finished with $result")
            cycle.onMediatorResult(result, cachedAd, false, false)
        } else {
            Logger.d("${cycle.logTag} Mediator interrupted, skip result processing")
        }
    }
}
