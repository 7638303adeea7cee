package rewardedcore

import ads.rewarded2.RewardedJobHolder
import ads.rewarded2.RewardedStateFixJob
import app.coroutines2.AppScopes
import com.lorrafen.ads.controller.rewarded.CLOSED
import com.lorrafen.ads.controller.rewarded.PLAYBACK_ERROR
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.lorrafen.ads.controller.rewarded.SHOW_REQUESTED
import kotlinx.coroutines.launch
import rewardedlog.RewardedLog
import sessions.Sessions
import stream.StateStream

/**
 * Watches one rewarded ad's show (enabled at SHOW_REQUESTED): when no ad screen comes up, or the
 * app's own screen is back in front, and the network never said so, the ad ends here:
 * PLAYBACK_ERROR if it never played, else CLOSED.
 */
internal class RewardedStateFixImpl(
    private val ad: RewardedImpl,
    states: StateStream,
) : RewardedJobHolder(Sessions.instance.activityTracker, RewardedLog) {

    private val stateJob = RewardedStateFixJob(this)

    init {
        states.subscribe { state -> AppScopes.uiScope.launch { stateJob.onState(state) } }
    }

    override fun onNotShown(state: Int) {
        // 2: an ad screen is in front, the show goes on.
        if (state == 2) return
        ad.transition(if (ad.getStateFlow().value == SHOW_REQUESTED) PLAYBACK_ERROR else CLOSED)
    }
}
