/*
 * Handles MAX callbacks for one BannerAd2. A click calls tryTransition(2). A display stores the ad
 * source in the impression extras, calls tryTransition(1) for Miterix impressions only, and
 * records a banner impression through the optional listener.
 */
package maxbanner

import ads.max.MaxAdUtils
import ads.max.MaxWrapperAd
import app.pricing.GaldaLorSource
import com.applovin.mediation.MaxAd
import com.lorrafen.ads.AdType

internal class ImpressionListener(
    private val ad: BannerAd2,
    private val impression: MaxWrapperAd,
    private val listener: GaldaLorSource?,
) : BaseAdViewListener() {

    override fun onAdClicked(ad: MaxAd) {
        this.ad.tryTransition(2)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // The ad_source extra is written only when MaxAdUtils returns a non-null source.
        MaxAdUtils.getAdSource(ad)?.also { adSource ->
            impression.extras.putString("ad_source", adSource)
        }
        enableFullscreenAction()
        listener?.recordImpression(AdType.BANNER)
    }

    private fun enableFullscreenAction() {
        ad.apply {
            if (impressionRegistry.adUnitIds.contains(impressionData.network.adProvider)) {
                tryTransition(1)
            }
        }
    }
}
