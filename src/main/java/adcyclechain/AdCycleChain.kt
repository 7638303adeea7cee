package adcyclechain

import adevents.CacheRetryEvent
import ads.banner.cycle.BannerCycleState
import app.banner2.BannerController
import app.coroutines2.AppScopes
import app.impression.AdInfo2
import app.logging.BannerLog
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * The load cycles of one banner source: a banner loads in a free cycle while the cycle whose
 * banner is on screen keeps it, so the next banner is ready when the shown one is swapped.
 * [provider] makes a cycle for an id.
 */
internal class AdCycleChain(
    val tag: String,
    private val provider: (Int, BannerController) -> BannerCycleState,
    private val host: BannerController,
    cacheEvents: MutableSharedFlow<CacheRetryEvent>,
) {
    /** A chain's state: a cycle loading, a cycle's mediator step done, a banner ready to show. */
    data class Status(val isLoading: Boolean, val isFinished: Boolean, val isReady: Boolean)

    /** Guarded by the chain's lock: the controller loads from the main thread and from its retry timers. */
    val cycles = LinkedHashMap<Int, BannerCycleState>()

    /** The cycle whose banner is on screen. */
    var shownId: Int? = null

    /** The cycle that loaded last. */
    var pendingId: Int? = null

    private val collectors = HashMap<Int, Job>()
    private var nextId = 0
    private var placement: String = ""
    private val cycleEvents = MutableSharedFlow<Any?>(extraBufferCapacity = 16)

    /** The cycles' load states and the scheduled retries. */
    val bannerEvents: Flow<Any?> = merge(cycleEvents, cacheEvents)

    @Synchronized
    fun status(): Status = Status(
        isLoading = cycles.values.any { it.isLoading },
        isFinished = cycles.values.any { it.isExpired() },
        isReady = readyCycleId() != null,
    )

    @Synchronized
    fun readyCycleId(): Int? = cycles.entries.firstOrNull { it.value.isPrecached() }?.key

    /** Starts a load in a cycle that holds no banner; false when none may load now. */
    @Synchronized
    fun load(adUnitKey: String?): Boolean {
        val free = cycles.entries.firstOrNull { it.key != shownId && !it.value.isLoading && it.value.getBanner() == null }
        val id = free?.key ?: newCycle()
        pendingId = id
        BannerLog.log(Level.FINE) { "$tag load in cycle $id" }
        return cycles.getValue(id).isAllowed(adUnitKey)
    }

    /** The placement the next banners are shown at. */
    @Synchronized
    fun onShow(placement: String) {
        this.placement = placement
        cycles.values.forEach { it.setPlacement(placement) }
    }

    /** Interrupts the cycles' loads. */
    @Synchronized
    fun stop() {
        cycles.values.forEach { it.setLoading(true, false) }
    }

    /** Drops every cycle and its banner. */
    @Synchronized
    fun reset() {
        cycles.values.forEach { it.cancelLoad() }
        cycles.clear()
        collectors.values.forEach { it.cancel() }
        collectors.clear()
        shownId = null
        pendingId = null
    }

    /** Drops cycle [id] and its banner. */
    @Synchronized
    fun release(id: Int) {
        cycles.remove(id)?.cancelLoad()
        collectors.remove(id)?.cancel()
    }

    @Synchronized
    fun impressionData(): AdInfo2? = cycles.values.firstNotNullOfOrNull { it.getAdInfo() }

    @Synchronized
    private fun newCycle(): Int {
        val id = nextId++
        val cycle = provider(id, host)
        cycle.setPlacement(placement)
        cycles[id] = cycle
        collectors[id] = AppScopes.uiScope.launch { cycle.getScope().collect { cycleEvents.emit(it) } }
        return id
    }
}
