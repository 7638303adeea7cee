/*
 * Maps MAX display callbacks for one MaxRewardedController onto its transition calls, refreshing
 * the ad info when the shown creative differs and recording an impression through the optional
 * price source.
 */
package ads.applovin

import ads.max.MaxAdUtils
import ads.max.MaxWrapperAd
import ads.max.CreativeUtils
import app.pricing.GaldaLorSource
import app.rewarded.RewardedEventTracker
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.lorrafen.ads.AdType

/**
 * MAX rewarded displaying callbacks.
 */
internal class RewardedDisplayListener(
    private val rewarded: MaxRewardedController,
    private val tracker: RewardedEventTracker,
    private val revenueCallback: GaldaLorSource?,
) : RewardedAdListenerBase() {

    override fun onAdClicked(ad: MaxAd) {
        rewarded.transition(5)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        rewarded.transition(4)
    }

    /**
     * On display the ad source is stored in the current extras, then the ad info is rebuilt
     * keeping id, creation time, floor, custom data and extras, with clock.now() as timeout;
     * controller and tracker get the new info together, and only when the creative changed.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        MaxAdUtils.getAdSource(ad)?.also {
            rewarded.adInfo.extras.putString("ad_source", MaxAdUtils.getAdSource(ad))
        }
        val adInfo = rewarded.adInfo
        val newAdInfo = MaxWrapperAd.fromMaxAd(
            ad = ad,
            adType = adInfo.adType,
            id = adInfo.id,
            createdAt = adInfo.createdAt,
            timeout = rewarded.clock.now(),
            customFloor = adInfo.customFloor,
            customData = adInfo.customData,
            mediationBundle = adInfo.extras,
        )
        if (!CreativeUtils.isSameCreative(newAdInfo, adInfo)) {
            rewarded.adInfo = newAdInfo
            tracker.adInfo = newAdInfo
        }
        rewarded.transition(3)
        // Null when the controller came from a bidding load or from the continuation listener, so
        // nothing is recorded in those cases.
        revenueCallback?.recordImpression(AdType.REWARDED)
    }

    override fun onAdHidden(ad: MaxAd) {
        rewarded.transition(7)
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        rewarded.transition(6)
    }
}
