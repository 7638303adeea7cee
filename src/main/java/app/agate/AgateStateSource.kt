/*
 * Exposes the current age gate state as a read-only StateFlow.
 */
package app.agate

import app.agate2.ConsentState
import kotlinx.coroutines.flow.StateFlow

internal interface AgateStateSource {
    val state: StateFlow<ConsentState>
}
