/*
 * Public view of the tracker as a flow of session states.
 */
package app.session2

import kotlinx.coroutines.flow.Flow

interface SessionRelayTracker {
    val stateFlow: Flow<CacheFileStore>
}
