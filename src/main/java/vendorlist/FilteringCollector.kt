package vendorlist

import app.agate2.ConsentState
import app.agate2.isBlocked
import kotlinx.coroutines.flow.FlowCollector

// Wraps a FlowCollector to filter out blocked states before passing to delegate
class FilteringCollector<T>(
    private val delegate: FlowCollector<T>,
) : FlowCollector<T> {
    /**
     * Throws ClassCastException if the value is not a ConsentState.
     */
    override suspend fun emit(value: T) {
        val isBlocked = (value as ConsentState).status.isBlocked
        // Blocked states are dropped silently; the delegate never sees them.
        if (!isBlocked) {
            delegate.emit(value)
        }
    }
}
