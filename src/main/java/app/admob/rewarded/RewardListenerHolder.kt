/*
 * Forwards reward events to a replaceable listener; once the delegate is cleared, rewards are
 * ignored.
 */
package app.admob.rewarded

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

internal class RewardListenerHolder(var delegate: OnUserEarnedRewardListener?) :
    OnUserEarnedRewardListener {

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        delegate?.onUserEarnedReward(rewardItem)
    }
}
