/*
 * Holds the sync store's requested and applied generations and its sync flag, plus the events
 * SyncManagerImpl dispatches to that store.
 */
package app.consent.sync

data class SyncState(
    val requestedGeneration: Long,
    val appliedGeneration: Long,
    val shouldSync: Boolean
)

// ---------------------------------------------------------------------------
// Events dispatched to the sync store
// ---------------------------------------------------------------------------

sealed interface SyncEvent {
    /**
     * Dispatched when a sync request is subscribed, while SyncFailed follows when the request
     * errors.
     */
    data object SyncDispatched : SyncEvent
    data object PostForceReceived : SyncEvent
    data object SyncRequested : SyncEvent
    data class SyncApplied(val generation: Long) : SyncEvent
    data class SyncSkipped(val generation: Long) : SyncEvent
    data object SyncFailed : SyncEvent
}
