/*
 * Wraps a loaded BidMachine rewarded ad as a RewardedImpl. It forwards the ad's SDK events through
 * RewardedAdListener2 and reports mediation win or loss through the request the ad was loaded
 * with.
 */
package ads.bidmachine2

import android.app.Activity
import app.impression.BaseAdInfo
import app.rewarded.RewardedEventTracker
import app.session.SessionTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.rewarded.RewardedAd

internal class BidMachineRewardedAd(
    adInfo: BaseAdInfo,
    eventTracker: RewardedEventTracker,
    bidMachineAd: RewardedAd,
    sessionTracker: SessionTracker,
    val adRequest: RewardedRequest,
) : RewardedImpl(adInfo, eventTracker, sessionTracker) {
    init {
        bidMachineAd.setListener(RewardedAdListener2(this))
    }

    var bidMachineAd: RewardedAd? = bidMachineAd

    override fun destroy() {
        // After destroy the field is null, so a later destroy skips the SDK call and show returns
        // false.
        bidMachineAd?.destroy()
        bidMachineAd = null
        super.destroy()
    }

    fun sendMediationLoss(): Boolean {
        adRequest.notifyMediationLoss()
        return true
    }

    fun sendMediationWin(): Boolean {
        adRequest.notifyMediationWin()
        return true
    }

    override fun show(activity: Activity, placement: String): Boolean {
        val ad = bidMachineAd
        // The SDK ad is shown only when the ad is still held and the base class accepts the show.
        if (ad != null && super.show(activity, placement)) {
            ad.show()
            return true
        }
        return false
    }
}
