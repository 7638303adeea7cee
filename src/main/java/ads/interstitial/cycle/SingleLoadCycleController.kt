/*
 * Wraps one InterstitialLoadCycle, labelled "Default" and allowing all networks, as an ad pool.
 * Every pool call is forwarded to that single cycle, and the placement argument is ignored.
 */
package ads.interstitial.cycle

import ads.analytics.LoadStateInfo
import app.interstitial2.InterstitialConfig
import app.adcycle.AdCycleDependencies
import ads.lifecycle.AdPool
import ads.lifecycle.ImpressionIdResult
import ads.lifecycle.NetworkFilter
import ads.lifecycle.LoadCycleProperties
import ads.lifecycle.LoadCycleState
import ads.lifecycle.LoadableAd
import ads.metrics.AdError2
import app.impression.ImpressionData
import app.interstitial.InterstitialAd
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex

internal class SingleLoadCycleController(
    di: AdCycleDependencies,
    adUnitId: String,
    configUpdateMutex: Mutex,
) : AdPool<InterstitialAd, InterstitialConfig, LoadCycleState> {

    private val cycle: LoadableAd<InterstitialAd, InterstitialConfig, LoadCycleState> = InterstitialLoadCycle(
        di,
        adUnitId,
        LoadCycleProperties("Default", NetworkFilter.AllowAll.ALLOW_ALL),
        configUpdateMutex,
    )

    /**
     * Starting the cycle is the load, and its ImpressionIdResult is returned as is.
     */
    override suspend fun load(): ImpressionIdResult = cycle.start()

    /**
     * Every placement, known or not, gets the same cycle.
     */
    override fun getAd(
        placement: String,
    ): LoadableAd<InterstitialAd, InterstitialConfig, LoadCycleState> = cycle

    override suspend fun destroyAd(force: Boolean) {
        // Calls the cycle's destroyAd with true, whatever value of force the caller passes.
        cycle.destroyAd(true)
    }

    override fun containsPlacement(placement: String): Boolean {
        return cycle.isCached()
    }

    override suspend fun destroy() {
        cycle.destroy()
    }

    /**
     * Empty when the cycle holds no ad, otherwise a one-element list.
     */
    override fun getAds(): Collection<InterstitialAd> =
        listOfNotNull(cycle.ad)

    override fun getAdEvents(): Flow<AdError2> =
        cycle.adEvents

    override fun getLoadStates(): Flow<LoadStateInfo> =
        cycle.loadStates

    override fun getImpressions(): Flow<Map<String, ImpressionData?>> =
        cycle.impressionDataUpdates

    override fun updateConfig(config: InterstitialConfig): Unit =
        cycle.updateConfig(config)

    override fun stop(): Unit =
        cycle.stop()
}
