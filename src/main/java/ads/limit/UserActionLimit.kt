/*
 * Caches a user-action count read from level-tracking storage, alongside a mutable limit. A
 * session-flow subscription on the UI scope clears the cache on each later true value.
 */
package ads.limit

import app.analytics.tracking.LevelTrackingComposite
import app.coroutines2.AppScopes
import app.session.SessionTracker
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

public class UserActionLimit(
    var limit: Int,
    val storage: LevelTrackingComposite,
    sessionTracker: SessionTracker
) {

    /**
     * Null means no count has been read since creation or since the last reset.
     */
    var cachedCount: Int? = null

    init {
        // Skips the current value and clears the cached count whenever the tracker reports true
        sessionTracker
            .sessionFlow
            .drop(1)
            .filter { it }
            .onEach {
                cachedCount = null
            }.launchIn(AppScopes.uiScope)
    }

    fun updateCachedCount() {
        // Takes the count from storage at the moment of the call.
        cachedCount = storage.userActionCounter.count
    }
}
