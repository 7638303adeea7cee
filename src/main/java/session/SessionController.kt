package session

import app.session.SessionTracker
import app.valderia.ValdeRiaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Reports each new app session with the ad impressions counted so far. */
class SessionController(
    private val sessionTracker: SessionTracker,
    private val settings: ValdeRiaStore,
    private val logger: SessionLogger,
) {
    fun start(scope: CoroutineScope) {
        sessionTracker.sessionFlow
            .filter { it }
            .onEach {
                logger.logSessionStart(
                    sessionTracker.session.id,
                    settings.interstitialImpressionCount,
                    settings.rewardedImpressionCount
                )
            }
            .launchIn(scope)
    }
}
