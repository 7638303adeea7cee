/*
 * Wraps a loaded MaxRewardedAd as a RewardedImpl: construction swaps in a RewardedDisplayListener
 * that feeds display events back through transition, show hands the ad to MAX only when it is
 * ready and the base class allows it, and destroy releases it.
 */
package ads.applovin

import android.app.Activity
import ads.max.MaxWrapperAd
import app.pricing.GaldaLorSource
import app.rewarded.RewardedEventTracker
import app.session.SessionTracker
import app.time.Clock
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.controller.rewarded.RewardedImpl

/**
 * Rewarded ad backed by a loaded [MaxRewardedAd].
 */
internal class MaxRewardedController(
    initialAdInfo: MaxWrapperAd,
    eventTracker: RewardedEventTracker,
    sessionTracker: SessionTracker,
    rewardedAd: MaxRewardedAd,
    revenueCallback: GaldaLorSource?,
    internal val clock: Clock,

) : RewardedImpl(initialAdInfo, eventTracker, sessionTracker) {

    private var rewardedAd: MaxRewardedAd? = rewardedAd

    val rewardEnabled: Boolean = true

    /**
     * Replaced by RewardedDisplayListener when a displayed ad turns out to have a different
     * creative.
     */
    var adInfo: MaxWrapperAd = initialAdInfo

    init {
        rewardedAd.setListener(RewardedDisplayListener(this, eventTracker, revenueCallback))
    }

    /**
     * After destroy the ad reference is null, so any later show call returns false.
     */
    override fun destroy() {
        rewardedAd?.let {
            it.setListener(null)
            it.destroy()
        }
        rewardedAd = null
        super.destroy()
    }

    override fun show(activity: Activity, placement: String): Boolean {
        rewardedAd?.let { rewardedAd ->
            if (rewardedAd.isReady) {
                if (super.show(activity, placement)) {
                    rewardedAd.showAd(placement, activity)
                    return true
                }
            }
        }

        return false
    }

}
