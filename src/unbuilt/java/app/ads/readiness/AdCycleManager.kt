/*
 * Runs two banner ad cycles side by side and reports their readiness. Both cycles share one event
 * flow and controller, and their scope flows are merged into a single state flow. Loads go to the
 * current cycle, which swapActiveCycle toggles between ids 1 and 2. Readiness comes from whichever
 * cycle is precached, or else still loading. Listener, placement, reset and release calls are
 * applied to every cycle.
 */
package app.ads.readiness

import banner.BannerType
import app.banner2.BannerController
import ads.banner.cycle.BannerCycleState
import factory.BannerCycleFactory
import kotlinx.coroutines.flow.merge
import listener.AdCycleListener
import rz.o1_2
import java.util.logging.Level

internal class AdCycleManager<Callback>(
    private val tag: String,
    adCycleFactory: BannerCycleFactory,
    adManager: BannerController,
    eventFlow: o1_2,
) {


    /**
     * Exactly two cycles, keyed 1 and 2. The map keeps insertion order, so lookups check cycle 1
     * first.
     */
    private val adCycles: MutableMap<Int, BannerCycleState> = mutableMapOf(
        1 to adCycleFactory.create(1, eventFlow, adManager),
        2 to adCycleFactory.create(2, eventFlow, adManager),
    )

    /**
     * Starts on cycle 1, and only swapActiveCycle changes it.
     */
    private var currentAdCycleId: Int = 1
    /**
     * Cleared by resetState but not read by this class.
     */
    var nextAdCycleId: Int? = null
    private val currentAdCycle: BannerCycleState? get() = adCycles[currentAdCycleId]

    /**
     * Merges every cycle's scope flow, so collectors see emissions from both cycles.
     */
    val state = adCycles.values.map { it.scope }.merge()

    // Prefers a cycle that is ready to show, then one that is still loading.
    private fun findAdCycleId(): Int? =
        adCycles.entries
            .firstOrNull { it.value.isPrecached }
            ?.key
            ?: adCycles.entries
                .firstOrNull { it.value.isLoading }
                ?.key

    fun getReadyState(): ReadyState {
        // May pick a cycle other than the current one. For example, if cycle 1 is loading and
        // cycle 2 is precached, id 2 is reported.
        val id = findAdCycleId()

        return id?.let { index ->
            adCycles[index]?.let { cycle ->
                ReadyState(
                    loading = cycle.isLoading,
                    mediatorFinished = cycle.isExpired,
                    readyToShow = cycle.isPrecached,
                ).also {
                    BannerType.easyBanner.log(Level.FINE) {
                        "$tag isReadyToShow: adCycle $index: $it"
                    }
                }
            } ?: ReadyState(false, false, false).also {
                // Reached only if the chosen id has no map entry. When no cycle is precached or
                // loading, all flags come back false without a log.
                BannerType.easyBanner.log(Level.SEVERE) {
                    "$tag isReadyToShow failed: adCycle is null"
                }
            }
        } ?: ReadyState(false, false, false)
    }

    fun releaseState() {
        adCycles.values.forEach { it.cancelLoad() }
    }

    /**
     * Clears the pending next id and marks every cycle as loading, not triggered by a show.
     */
    fun resetState() {
        nextAdCycleId = null
        adCycles.values.forEach { adState ->
            adState.setLoading(
                loading = true,
                fromShow = false,
            )
        }
    }


    fun notifyEvent(callback: AdCycleListener) {
        adCycles.values.forEach { adState ->
            adState.setListener(callback)
        }
    }

    fun setPlacementId(placementId: String) {
        adCycles.values.forEach { adState ->
            adState.setPlacement(placementId)
        }
    }

    /**
     * Attempts to load an ad on the current ad cycle.
     *
     * @param placementId Optional placement ID.
     * @return `false` if there is no current ad cycle, otherwise the cycle's result.
     */
    fun loadAd(placementId: String?): Boolean {
        val cycle = currentAdCycle

        if (cycle == null) {
            BannerType.easyBanner.log(Level.SEVERE) {
                "$tag Load attempt failed: no ad cycle to load"
            }
            return false
        }

        // The current cycle may differ from the one getReadyState reports.
        return cycle.isAllowed(placementId)
    }

    /**
     * Swaps the current ad cycle with the next one.
     */
    fun swapActiveCycle() {
        // With keys 1 and 2 this always picks the other key, so repeated calls alternate 1→2→1.
        val newAdCycleId = adCycles.keys.firstOrNull { it != currentAdCycleId }
        if (newAdCycleId == null) {
            BannerType.easyBanner.log(Level.SEVERE) {
                "$tag Can't swap active ad cycles, no new ad cycle"
            }
        } else {
            BannerType.easyBanner.log(Level.INFO) {
                "$tag Swap active ad cycle: $currentAdCycleId->$newAdCycleId"
            }
            currentAdCycleId = newAdCycleId
        }
    }
}
