/*
 * Maps the full-screen SDK events of a rewarded ad onto state transitions of its owner.
 */
package app.admob.rewarded

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.lorrafen.ads.controller.rewarded.CLICKED
import com.lorrafen.ads.controller.rewarded.CLOSED
import com.lorrafen.ads.controller.rewarded.EXPIRED
import com.lorrafen.ads.controller.rewarded.PLAYBACK_ERROR
import com.lorrafen.ads.controller.rewarded.PLAYING

internal class RewardedFullScreenCallback(private val owner: AdMobRewardedImpl) :
    FullScreenContentCallback() {

    override fun onAdClicked() {
        owner.transition(CLICKED)
    }

    override fun onAdDismissedFullScreenContent() {
        owner.transition(CLOSED)
    }

    /**
     * A failure while the owner is showing counts as a playback error; before that point, the ad
     * is treated as expired.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        if (owner.isShowing()) {
            owner.transition(PLAYBACK_ERROR)
        } else {
            owner.transition(EXPIRED)
        }
    }

    override fun onAdShowedFullScreenContent() {
        owner.transition(PLAYING)
    }
}
