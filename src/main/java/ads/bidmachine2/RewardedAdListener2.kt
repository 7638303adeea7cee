/*
 * Forwards each BidMachine rewarded-ad callback to the owning BidMachineRewardedAd as a fixed
 * transition code and ignores the ad argument.
 */
package ads.bidmachine2

import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.SimpleRewardedListener
import io.bidmachine.utils.BMError

internal class RewardedAdListener2(owner: BidMachineRewardedAd) : SimpleRewardedListener() {
    private val owner: BidMachineRewardedAd =
        owner

    public override fun onAdClicked(ad: RewardedAd) {
        owner.transition(5)
    }

    /**
     * The completed flag is dropped, so the same code is sent whether or not the ad ran to
     * completion.
     */
    public override fun onAdClosed(ad: RewardedAd, completed: Boolean) {
        owner.transition(7)
    }

    public override fun onAdExpired(ad: RewardedAd) {
        owner.transition(1)
    }

    public override fun onAdImpression(ad: RewardedAd) {
        owner.transition(3)
    }

    public override fun onAdRewarded(ad: RewardedAd) {
        owner.transition(6)
    }

    /**
     * The BMError is discarded; only the code is passed on.
     */
    public override fun onAdShowFailed(ad: RewardedAd, error: BMError) {
        owner.transition(4)
    }
}
