/*
 * Wraps a loaded Pangle banner as an AbstractBanner. It takes the ad's view once at construction,
 * attaches it to the container on show, and on destroy releases both the ad and its view.
 */
package app.pangle

import android.view.View
import app.ads.banner.BannerImpressionTracker
import app.ads.config.BidType
import app.banner3.AbstractBanner
import app.banner3.BannerContainer
import app.impression.BaseAdInfo
import app.viewbinding.detach
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd

internal class PangleBannerAdapter(
    override val adType: BidType,
    private val container: BannerContainer,
    private val bannerAd: PAGBannerAd,
    impressionData: BaseAdInfo,
    tracker: BannerImpressionTracker,
) : AbstractBanner(impressionData, tracker) {

    /**
     * The listener is set as the view is read, so clicks report through this adapter from the
     * start.
     */
    private var bannerView: View? = bannerAd.bannerView.apply {
        bannerAd.setAdInteractionListener(PangleBannerListener(this@PangleBannerAdapter))
    }

    override fun createBannerView(): View? = bannerView

    override fun show(): Boolean {
        // After destroy the field is null, so a later show returns false without touching the
        // container.
        val view = bannerView ?: return false
        // The view is attached to the container and made visible only if the move to state 1
        // succeeds; otherwise show returns false.
        if (tryTransition(1)) {
            container.addBannerView(view)
            view.visibility = View.VISIBLE
            return true
        }
        return false
    }

    override fun destroy() {
        bannerAd.destroy()
        bannerView?.let {
            it.visibility = View.GONE
            it.detach()
        }
        // Clearing the field also makes createBannerView return null from here on.
        bannerView = null
        super.destroy()
    }
}
