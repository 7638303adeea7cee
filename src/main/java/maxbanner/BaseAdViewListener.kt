/*
 * A no-op base for MAX ad view callbacks. Subclasses override load, click and display events.
 * Display failure, hide, collapse and expand are final and ignored.
 */
package maxbanner

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

internal open class BaseAdViewListener : MaxAdViewAdListener {

    override fun onAdLoaded(ad: MaxAd) = Unit
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) = Unit

    override fun onAdClicked(ad: MaxAd) = Unit
    final override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = Unit
    override fun onAdDisplayed(ad: MaxAd) = Unit
    final override fun onAdHidden(ad: MaxAd) = Unit

    final override fun onAdCollapsed(ad: MaxAd) = Unit
    final override fun onAdExpanded(ad: MaxAd) = Unit
}
