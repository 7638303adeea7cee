package app.admob.rewarded

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Maps AdMob full-screen lifecycle events onto rewarded states of the owning ad.
 */
internal class RewardedFullScreenCallback(private val owner: AdMobRewardedImpl) :
    FullScreenContentCallback() {

    override fun onAdClicked() {
        owner.setState(RewardedState.Clicked)
    }

    override fun onAdDismissedFullScreenContent() {
        owner.setState(RewardedState.Closed)
    }

    /**
     * The same callback reports failures both while showing and before showing, so isShowing
     * decides which state applies.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        if (owner.isShowing) {
            owner.setState(RewardedState.FailedToShow)
        } else {
            owner.setState(RewardedState.FailedToLoad)
        }
    }

    override fun onAdShowedFullScreenContent() {
        owner.setState(RewardedState.Displayed)
    }
}
