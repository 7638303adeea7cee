package app.consent.sync

import kotlinx.coroutines.flow.FlowCollector

internal class SyncTriggerFilter<T>(
    private val delegate: FlowCollector<T>,
    private val store: SyncManagerImpl
) : FlowCollector<T> {

    /**
     * Values other than 101 are always dropped, and 101 passes only while the requested and
     * applied generations differ or shouldSync is set.
     */
    override suspend fun emit(value: T) {
        // Forwards trigger 101 only while a sync is still outstanding or forced
        if ((value as Number).toInt() == 101) {
            val state = store.scope.publishedState.value
            if (state.requestedGeneration != state.appliedGeneration || state.shouldSync) {
                delegate.emit(value)
            }
        }
    }
}
