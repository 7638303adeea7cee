package app.consent.sync

/**
 * Pure transition; a sync failure or a forced post sets shouldSync, and a dispatch clears it.
 */
internal fun reduce(state: SyncState, event: SyncEvent): SyncState =
    when (event) {
        SyncEvent.SyncRequested ->
            // mark that a new sync is needed
            state.copy(requestedGeneration = state.requestedGeneration + 1L)
        SyncEvent.SyncDispatched ->
            state.copy(shouldSync = false)
        is SyncEvent.SyncSkipped ->
            // the applied generation only moves forward
            state.copy(appliedGeneration = maxOf(state.appliedGeneration, event.generation))
        is SyncEvent.SyncApplied ->
            // the applied generation only moves forward
            state.copy(appliedGeneration = maxOf(state.appliedGeneration, event.generation))
        SyncEvent.SyncFailed ->
            state.copy(shouldSync = true)
        SyncEvent.PostForceReceived ->
            state.copy(shouldSync = true)
    }
