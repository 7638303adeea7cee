/*
 * Holds sync state in a StateFlow that changes through dispatch. dispatch applies the reducer and
 * writes shouldSync and the pending flag to preferences only when their values change.
 */
package app.consent.sync

import consent.module.ConsentModule
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow

class SyncStore internal constructor(
    private val settings: SyncSettings
) {
    /**
     * Pending is stored only as a boolean, so a saved pending sync is restored as requested 1
     * against applied 0. The two generations then differ again after a restart.
     */
    private val _state = MutableStateFlow(
        SyncState(
            requestedGeneration = if (settings.getPendingSync().get()) 1L else 0L,
            appliedGeneration = 0L,
            shouldSync = settings.getShouldSync().get()
        )
    )

    /**
     * This exposes the mutable flow itself. A value set directly on it skips dispatch and its
     * preference writes.
     */
    val publishedState: MutableStateFlow<SyncState> = _state

    /** Whether the sync manager may send requests; the consent manager sets it with the region check's. */
    @Volatile
    var requestsEnabled = true

    @Synchronized
    fun dispatch(event: SyncEvent) {
        val oldState = _state.value
        val newState = reduce(oldState, event)
        if (newState == oldState) {
            return
        }
        _state.value = newState
        if (newState.shouldSync != oldState.shouldSync) {
            settings.getShouldSync().set(newState.shouldSync)
        }
        // Pending means requested differs from applied. For example, from 0/0 SyncRequested gives
        // 1/0 and writes pendingSync true, and SyncApplied(1) then gives 1/1 and writes false.
        val pendingBefore = oldState.requestedGeneration != oldState.appliedGeneration
        val pendingAfter = newState.requestedGeneration != newState.appliedGeneration
        if (pendingBefore != pendingAfter) {
            settings.getPendingSync().set(pendingAfter)
        }
        val logger = ConsentModule
        if (logger.enabled) {
            logger.log(Level.CONFIG, "[SyncStore] $event -> $newState")
        }
    }
}
