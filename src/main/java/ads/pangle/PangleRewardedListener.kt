/*
 * Forwards Pangle rewarded interaction callbacks to the owning ad as fixed transition codes.
 */
package ads.pangle

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener

internal class PangleRewardedListener(private val owner: PangleRewardedAd) :
    PAGRewardedAdInteractionListener {
    override fun onAdClicked() { owner.transition(5) }
    override fun onAdDismissed() { owner.transition(7) }
    override fun onAdShowed() { owner.transition(3) }
    /**
     * The failure code and message are dropped, and only the transition is recorded.
     */
    override fun onUserEarnedRewardFail(code: Int, message: String?) { owner.transition(4) }

    override fun onUserEarnedReward(item: PAGRewardItem?) { owner.transition(6) }
}
