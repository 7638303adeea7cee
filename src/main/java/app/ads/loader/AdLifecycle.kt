/*
 * Readiness flags, a one-time event and a state flow for an ad; the flow emits nothing unless
 * overridden.
 */
package app.ads.loader

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

interface AdLifecycle {

    val isInitialized: Boolean

    val isReady: Boolean

    val events: Deferred<Unit>


    val stateFlow: Flow<Unit>
        get() = emptyFlow()


}
