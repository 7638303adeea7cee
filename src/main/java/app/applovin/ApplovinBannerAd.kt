/*
 * Wraps a loaded AppLovin banner view as a showable banner. show() checks a state transition, adds
 * the view to the container, installs a listener that records impressions and clicks, then makes
 * the view visible. destroy() tears the view down and clears currentView, so later show() calls
 * return false and createBannerView() returns null.
 */
package app.applovin

import android.view.View
import app.ads.banner.BannerImpressionTracker
import app.ads.config.BidType
import app.banner3.AbstractBanner
import app.banner3.BannerContainer
import app.impression.BaseAdInfo
import app.viewbinding.ViewUtils
import applovin.ImpressionListenerGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewListener
import com.applovin.mediation.ads.MaxAdView
import com.lorrafen.ads.AdNetwork
import maxbanner.AdUnitIdSet
import maxbanner.BaseAdViewListener
import java.util.logging.Level

internal class ApplovinBannerAd(
    private val bidType: BidType,
    private val container: BannerContainer,
    private var currentView: MaxAdView?,
    private val adView: MaxAdView,
    adInfo: BaseAdInfo,
    impressionsTracker: BannerImpressionTracker
) : AbstractBanner(adInfo, impressionsTracker) {

    private val impressionTracker = ImpressionListenerGroup()
    /**
     * Ads from networks listed here are checked with canShow() instead of the transition to state
     * 1.
     */
    private val networkFilter = AdUnitIdSet(
        setOf(
            AdNetwork.Miterix.adProvider
        )
    )

    override val adType: BidType
        get() = bidType

    override fun destroy() {
        adView.destroy()
        // Hidden and detached from its parent so the destroyed view no longer sits in the layout.
        currentView?.apply {
            visibility = View.GONE
            ViewUtils.detach(this)
        }
        currentView = null
        super.destroy()
    }

    override fun createBannerView(): View? {
        return currentView
    }

    override fun show(): Boolean {
        val banner = currentView
        // There is nothing to show once destroy() has cleared the view.
        banner ?: return false
        // state 1 = shown, state 2 = clicked
        val canShow = if (networkFilter.contains(impressionData.network.adProvider)) {
            canShow()
        } else {
            tryTransition(1)
        }
        return if (canShow) {
            // Added to the container before being made visible; the container takes it from any
            // earlier parent first.
            container.addBannerView(banner)

            // Set after the load, this listener receives the view's later events: a display
            // records the impression and moves to state 1, and a click moves to state 2.
            val view: MaxAdViewListener = object : BaseAdViewListener() {
                override fun onAdClicked(ad: MaxAd) {
                    if (logger.isEnabled) {
                        logger.logger.log(Level.INFO, "[ApplovinBanner] onAdClicked")
                    }
                    tryTransition(2)
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    if (logger.isEnabled) {
                        logger.logger.log(Level.INFO, "[ApplovinBanner] onAdImpression")
                    }
                    impressionTracker.onImpressionRecorded(ad, impressionData)
                    tryTransition(1)
                }
            }
            adView.setListener(view)
            banner.visibility = View.VISIBLE
            true
        } else {
            false
        }
    }
}
