/*
 * Forwards MAX display, click and hide callbacks to the owning ApplovinInterstitial as fixed
 * transition codes; on display the impression is recorded in eventTracker before the transition.
 */
package ads.applovin.interstitial

import app.impression.BaseAdInfo
import com.applovin.mediation.MaxAd
import ads.max.interstitial.MaxAdEventAdapter

internal class ApplovinInterstitialListener(

    private val interstitial: ApplovinInterstitial,

    private val bidRequest: BaseAdInfo,

) : MaxAdEventAdapter() {

    override fun onAdDisplayed(ad: MaxAd) {
        interstitial.eventTracker.onImpressionRecorded(ad, bidRequest)
        interstitial.transition(3)
    }

    override fun onAdClicked(ad: MaxAd) {
        interstitial.transition(5)
    }

    override fun onAdHidden(ad: MaxAd) {
        interstitial.transition(6)
    }

}
