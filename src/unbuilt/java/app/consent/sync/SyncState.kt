package app.consent.sync

// ---------------------------------------------------------------------------
// Events dispatched to the sync store
// ---------------------------------------------------------------------------

sealed interface SyncState {
    data object SyncDispatched : SyncState
    data object PostForceReceived : SyncState
    data object SyncRequested : SyncState
    /**
     * Carries the generation of the attempt that was applied.
     */
    data class SyncApplied(val generation: Long) : SyncState
    data class SyncSkipped(val generation: Long) : SyncState
    data object SyncFailed : SyncState
}
