/*
 * Keeps readyState in step with whether a campaign can be shown for the current session. Two
 * collectors started in init call invalidate when a session becomes ready or the cache scope
 * emits. Each call recomputes the flag in a new coroutine.
 */
package lanvitec

import app.campaign.playable.CampaignInfo
import app.session.Session
import app.session.SessionTracker
import cache.CacheController
import coroutines2.CoroutineScopes
import lanvitec.di.CampaignShowChecker
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Reemits ready state for new session or campaign cache status change.
 */
internal class ReadyUtil<CampaignType : CampaignInfo>(
    private val sessionProvider: SessionTracker,
    private val campaignStore: CacheController,
    private val readyChecker: CampaignShowChecker<*>
) {

    /**
     * Starts false and stays false until the first check completes.
     */
    val readyState = MutableStateFlow(false)

    init {
        CoroutineScopes.ioScope.launch {
            sessionProvider.stateFlow.filter { it == 101 }.map { sessionProvider.session }
                .collect(ReadyStateFilter(object : FlowCollector<Session> {
                    override suspend fun emit(value: Session) {
                        invalidate()
                    }
                }))
        }

        CoroutineScopes.ioScope.launch {
            campaignStore.scope
                .collect { invalidate() }
        }
    }

    fun invalidate() {
        CoroutineScopes.ioScope.launch {
            // Uses the session id read when the coroutine runs, so the result reflects whichever
            // session is current at that moment.
            readyState.value = readyChecker
                .hasCampaignToShow(sessionProvider.session.id)
        }
    }
}
