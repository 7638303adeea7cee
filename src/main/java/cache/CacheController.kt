/*
 * Runs cache actions one at a time from a concurrent queue. Callers enqueue a CacheAction, and a
 * single coroutine on the main scope polls the queue, hands each action to its processor on the IO
 * dispatcher and emits a Unit on events after each one. An atomic flag lets only one drain loop
 * run; its completion handler clears the flag and starts a new loop if tasks remain. Construction
 * queues a None action, so the local store's process runs first. The class also keeps a set of
 * protected campaign ids and a placement config.
 */
package cache

import app.cache.lanvitec.LanviTecCache
import campaign.CacheAction
import cache2.CacheCampaignProcessor
import cache2.ProcessCampaignContinuation
import config.cache.CacheConfig
import consent.state.ConsentStateHolder
import coroutines2.CoroutineScopes
import lanvitec.cache.clear.ClearCacheProcessor
import lanvitec.config2.LanviTecConfig
import lanvitec.config2.InterstitialPlacementConfig
import lanvitec.config2.MainPlacementConfig
import lanvitec.config2.PlacementDefaults
import lanvitec.config2.RewardedPlacementConfig
import flow.AppDispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lanvitec.LanviTecLog
import restore.RestoreCacheProcess
import state.Setting
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class CacheController(
    val store: ConsentStateHolder,
    val config: LanviTecCache,
    val source: CacheCampaignProcessor,
    val remote: ClearCacheProcessor,
    val localStore: RestoreCacheProcess,
) {
    /**
     * Gets one Unit per polled item; scope exposes it read-only. With no replay or buffer, emit
     * waits for current subscribers, and a signal is lost when nobody collects.
     */
    val events = MutableSharedFlow<Unit>()
    /**
     * Starts with every placement and both cache settings disabled, with empty lists and zero
     * values; being a var, it can be replaced later.
     */
    var pipeline = LanviTecConfig(
        MainPlacementConfig(false, emptyList()),
        RewardedPlacementConfig(false, PlacementDefaults.defaultSelectionMode, emptyList()),
        InterstitialPlacementConfig(
            false,
            PlacementDefaults.defaultSelectionMode,
            emptyList()
        ),
        CacheConfig(
            Setting(false, 0),
            Setting(false, 0),
        )
    )

    /**
     * Keeps insertion order and stores each id once.
     */
    val protectedCampaigns = LinkedHashSet<String>()
    val scope = events.asSharedFlow()
    val processing = AtomicBoolean(false)
    val tasks: ConcurrentLinkedQueue<CacheAction> = ConcurrentLinkedQueue()

    init {
        enqueue(CacheAction.None)
    }

    /**
     * Adds the task, then tries to start a loop; if a loop is already running, that loop picks the
     * task up.
     */
    fun enqueue(task: CacheAction) {
        tasks.add(task)
        drain()
    }

    private fun drain() {
        if (!processing.compareAndSet(false, true)) {
            return
        }
        // Only one loop drains the queue at a time; each finished task is signalled on events.
        CoroutineScopes.mainScope.launch {
            val log = LanviTecLog.log
            if (log.isEnabled) {
                log.logger.log(Level.CONFIG, "CacheTask loop started")
            }
            while (tasks.isNotEmpty()) {
                val currentTask = tasks.poll()
                when (currentTask) {
                    is CacheAction.Cache -> withContext(
                        AppDispatchers.ioContext
                    ) { ProcessCampaignContinuation(source, currentTask).run() }

                    is CacheAction.Clear -> withContext(
                        AppDispatchers.ioContext
                    ) { remote.process(currentTask) }

                    is CacheAction.None -> withContext(
                        AppDispatchers.ioContext
                    ) { localStore.process() }

                    // A null poll does no work, but an event is still emitted for it.
                    null -> Unit
                }
                events.emit(Unit)
            }
        }.invokeOnCompletion {
            // Reset only after the loop ends, even on failure; a task added after the last isEmpty
            // check but before this reset starts a new loop when the previous one ended normally.
            processing.set(false)
            // Only a loop that ended normally restarts draining; after a failure or cancellation,
            // queued tasks wait for the next enqueue.
            if (it == null && tasks.isNotEmpty()) {
                drain()
            }
        }
    }

    /**
     * Adding an id already present leaves the set unchanged; the full set is logged at FINE level
     * only when logging is enabled.
     */
    fun protectCampaign(campaignId: String) {
        protectedCampaigns.add(campaignId)
        val log = LanviTecLog.log
        if (!log.isEnabled) {
            return
        }
        log.logger.log(Level.FINE, "Protect campaigns from deletion: $protectedCampaigns")
    }


}
