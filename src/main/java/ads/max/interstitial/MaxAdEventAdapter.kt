package ads.max.interstitial

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

/** No-op base for the MAX full-screen ads' listeners: subclasses override the callbacks they use. */
internal open class MaxAdEventAdapter : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) = Unit
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) = Unit
    override fun onAdDisplayed(ad: MaxAd) = Unit
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = Unit
    override fun onAdClicked(ad: MaxAd) = Unit
    override fun onAdHidden(ad: MaxAd) = Unit
}
