/*
 * Base listener for Ogury banner views in which every callback defaults to doing nothing.
 * Impression, close and error dispatch are final. onAdError routes only load errors to onLoadError
 * and drops show errors. Subclasses therefore react by overriding onLoadError, onAdLoaded or
 * onAdClicked.
 */
package ogury.banner

import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryBannerAdView
import com.ogury.ad.OguryBannerAdViewListener

open class OguryBannerDefaultListener : OguryBannerAdViewListener {

    final override fun onAdImpression(view: OguryBannerAdView): Unit = Unit

    override fun onAdClicked(view: OguryBannerAdView): Unit = Unit

    final override fun onAdClosed(view: OguryBannerAdView): Unit = Unit

    open fun onLoadError(view: OguryBannerAdView, exception: OguryAdError) = Unit

    final override fun onAdError(view: OguryBannerAdView, error: OguryAdError) {
        when (error.type) {
            OguryAdError.Type.LOAD_ERROR -> onLoadError(view = view, exception = error)
            OguryAdError.Type.SHOW_ERROR -> Unit
        }
    }

    override fun onAdLoaded(view: OguryBannerAdView): Unit = Unit
}
