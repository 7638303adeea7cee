/*
 * Maps placements to interstitial load cycles. Each distinct ad unit gets one cycle, and an
 * optional default cycle catches unmapped placements. Lookups, cache checks and destroy calls go
 * through placementLoaders, a list rebuilt with the default cycle first. Impression maps, ad
 * events and load states from all cycles are joined into single flows. Every cycle shares the same
 * configUpdateMutex.
 */
package ads.interstitial.cycle

import ads.analytics.LoadStateInfo
import app.interstitial2.InterstitialConfig
import unnamed.PlacementLoadCycleController
import app.adcycle.AdCycleDependencies
import ads.lifecycle.LoadCycleState
import ads.lifecycle.LoadableAd
import ads.lifecycle.NetworkFilter
import ads.lifecycle.LoadCycleProperties
import ads.metrics.AdError2
import ads.config5.MultiPlacementConfig
import app.impression.ImpressionData
import app.interstitial.InterstitialAd
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.sync.Mutex

internal class MultiLoadCycleController(
    di: AdCycleDependencies,
    multiPlacementConfig: MultiPlacementConfig,
    private val configUpdateMutex: Mutex,
) : PlacementLoadCycleController<InterstitialAd, InterstitialConfig, LoadCycleState>() {

    private val config = multiPlacementConfig

    /**
     * The default cycle is null when the default is disabled. When enabled, it allows all
     * networks, while placement cycles use the default allow list.
     */
    private val defaultCycle: InterstitialLoadCycle? =
        if (config.isDefaultEnabled) {
            InterstitialLoadCycle(
                di,
                config.defaultAdUnit,
                LoadCycleProperties("Default-${config.defaultAdUnit}", NetworkFilter.AllowAll.ALLOW_ALL),
                configUpdateMutex,
            )
        } else {
            null
        }

    /**
     * Keyed by ad unit id, not by placement name.
     */
    private val cyclesByPlacement = mutableMapOf<String, InterstitialLoadCycle>()

    init {
        // toSet makes placements that share an ad unit share one cycle. For example, a→u1, b→u1,
        // c→u2 builds only the cycles Plc-u1 and Plc-u2.
        val singleAdUnits = config.placementToAdUnitMap.values.toSet()
        singleAdUnits.forEach { adUnit ->
            cyclesByPlacement[adUnit] =
                InterstitialLoadCycle(di, adUnit, LoadCycleProperties("Plc-$adUnit", NetworkFilter.AllowList.DEFAULT), configUpdateMutex)
        }
    }

    override fun getAd(placement: String): LoadableAd<InterstitialAd, InterstitialConfig, LoadCycleState>? {
        val adUnitId = config.placementToAdUnitMap[placement]
        // An unmapped placement, or one whose ad unit has no cycle, falls back to the default
        // cycle. This can be null, and then getAd returns null.
        return cyclesByPlacement[adUnitId] ?: defaultCycle
    }

    override suspend fun destroyAd(force: Boolean) {
        placementLoaders.forEach { cycle ->
            cycle.destroyAd(force)
        }
    }

    /**
     * Goes through getAd, so an unmapped placement reports the default cycle's cache state. It is
     * false when no cycle resolves.
     */
    override fun containsPlacement(placement: String): Boolean =
        getAd(placement)?.isCached() ?: false

    override suspend fun destroy() {
        placementLoaders.forEach { it.destroy() }
    }

    // Merges the impression maps of all cycles into one
    override fun getImpressions(): Flow<Map<String, ImpressionData?>> =
        combine(*placementLoaders.map { it.impressionDataUpdates }.toTypedArray()) { maps ->
            val combinedMap = mutableMapOf<String, ImpressionData?>()
            // combine emits only after every cycle's flow has emitted once. For a shared key,
            // putAll lets later maps win, so placement cycles override the default cycle.
            for (inputMap in maps) {
                combinedMap.putAll(inputMap)
            }
            combinedMap
        }

    /**
     * merge passes on each cycle's events as they arrive, with no ordering between cycles.
     */
    override fun getAdEvents(): Flow<AdError2> =
        placementLoaders
            .map { it.adEvents }
            .merge()

    override fun getLoadStates(): Flow<LoadStateInfo> =
        placementLoaders
            .map { it.loadStates }
            .merge()

    override val placementLoaders: List<LoadableAd<InterstitialAd, InterstitialConfig, LoadCycleState>>
        get() =
        mutableListOf<InterstitialLoadCycle>().apply {
            if (defaultCycle != null) {
                add(defaultCycle)
            }
            addAll(cyclesByPlacement.values)
        }.toList()
}
