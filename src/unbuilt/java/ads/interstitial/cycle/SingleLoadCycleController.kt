package ads.interstitial.cycle

import ads.analytics.LoadStateInfo
import app.interstitial2.InterstitialConfig
import app.adcycle.AdCycleDependencies
import ads.lifecycle.AdCycleProvider
import ads.lifecycle.AdManager
import ads.lifecycle.CycleKind
import ads.lifecycle.CycleTag
import ads.lifecycle.LoadCycleController
import ads.loader.AdLoader
import ads.metrics.AdError
import app.impression.AdInfo
import app.interstitial.InterstitialAd
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex

/**
 * Serves every placement from one cycle tagged Default. Placement arguments are ignored
 * throughout.
 */
class SingleLoadCycleController(
    di: AdCycleDependencies,
    adUnitId: String,
    configUpdateMutex: Mutex,
) : LoadCycleController<InterstitialAd, InterstitialConfig, AdLoader>, AdCycleProvider {

    /**
     * Declared as AdManager, so every call here goes through that interface only.
     */
    private val cycle: AdManager<InterstitialAd, InterstitialConfig, AdLoader> = InterstitialLoadCycle(
        di,
        adUnitId,
        CycleTag("Default", CycleKind.Default),
        configUpdateMutex,
    )

    override suspend fun loadAd() {
        cycle.start()
    }

    /**
     * The same cycle is returned regardless of placement.
     */
    override fun getAd(
        placement: String,
    ): AdManager<InterstitialAd, InterstitialConfig, AdLoader> = cycle

    /**
     * Always forces destruction, whatever value is passed in.
     */
    override suspend fun destroyAd(force: Boolean) {
        cycle.destroyAd(true)
    }

    override fun containsPlacement(placement: String): Boolean {
        return cycle.isCached()
    }

    override suspend fun destroy() {
        cycle.destroy()
    }

    /**
     * Holds at most one ad. It is empty when the cycle has nothing loaded.
     */
    override fun getAds(): Collection<InterstitialAd> =
        listOfNotNull(cycle.getLoadedAd())

    override fun getAdEvents(): Flow<AdError> =
        cycle.getAdEvents()

    override fun getLoadStates(): Flow<LoadStateInfo> =
        cycle.getLoadStates()

    override fun getImpressions(): Flow<Map<String, AdInfo>> =
        cycle.getImpressions()

    override fun updateConfig(config: InterstitialConfig): Unit =
        cycle.updateConfig(config)

    override fun load(): Unit =
        cycle.load()

    override fun stop(): Unit =
        cycle.stop()
}
