package interstitialstate

import app.coroutines2.AppScopes
import app.interstitial.InterstitialStateFix
import app.interstitial.StateFixContinuation
import com.lorrafen.ads.controller.interstitial.CLOSED
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.lorrafen.ads.controller.interstitial.PLAYBACK_ERROR
import com.lorrafen.ads.controller.interstitial.SHOW_REQUESTED
import interstitiallog.InterstitialLog
import kotlinx.coroutines.launch
import sessions.Sessions
import stream.StateStream

/**
 * Watches one interstitial's show (enabled at SHOW_REQUESTED): when no ad screen comes up, or the
 * app's own screen is back in front, and the network never said so, the ad ends here:
 * PLAYBACK_ERROR if it never played, else CLOSED.
 */
internal class InterstitialStateFixImpl(
    private val ad: InterstitialImpl,
    states: StateStream,
) : InterstitialStateFix(Sessions.instance.activityTracker, InterstitialLog) {

    private val continuation = StateFixContinuation(this)

    init {
        states.subscribe { state -> AppScopes.uiScope.launch { continuation(state) } }
    }

    override fun onNotShown(state: Int) {
        // 2: an ad screen is in front, the show goes on.
        if (state == 2) return
        ad.transition(if (ad.getStateFlow().value == SHOW_REQUESTED) PLAYBACK_ERROR else CLOSED)
    }
}
