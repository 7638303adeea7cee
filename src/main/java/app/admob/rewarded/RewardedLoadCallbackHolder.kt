/*
 * Stable load callback handed to the SDK that forwards results to a delegate, which cancellation
 * or failure can clear to drop later results.
 */
package app.admob.rewarded

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

internal class RewardedLoadCallbackHolder : RewardedAdLoadCallback() {

    var delegate: AdMobRewardedLoadCallback? = null

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        delegate?.onAdFailedToLoad(loadAdError)
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        delegate?.onAdLoaded(rewardedAd)
    }

}
