/*
 * Wraps a loaded Ogury banner view as a banner that can be shown in a container and tracked.
 * Construction sets a click listener on the view, replacing the load listener, so that clicks
 * drive a transition. Show attaches the view to the container only after transition 1 succeeds.
 * Destroy hides, disables and destroys the view, then drops the reference.
 */
package ogury.banner

import android.view.View
import androidx.core.view.isVisible
import app.ads.banner.BannerImpressionTracker
import app.ads.config.BidType
import app.banner3.AbstractBanner
import app.banner3.BannerContainer
import app.impression.BaseAdInfo
import app.ui.view.disable
import com.ogury.ad.OguryBannerAdView

internal class OguryBannerAd(
    override val adType: BidType,
    adView: OguryBannerAdView,
    adInfo: BaseAdInfo,
    impressionTracker: BannerImpressionTracker,
    private val bannerContainer: BannerContainer,
) : AbstractBanner(adInfo, impressionTracker) {

    /**
     * The reference is nullable so that destroy can drop it. After destroy, show returns false and
     * createBannerView returns null.
     */
    private var adView: OguryBannerAdView? = adView

    init {
        adView.setListener(OguryBannerClickListener(banner = this))
    }

    override fun destroy() {
        adView?.let { view ->
            view.isVisible = false
            view.disable()
            view.destroy()
        }
        adView = null
        super.destroy()
    }

    override fun createBannerView(): View? {
        return adView
    }

    override fun show(): Boolean {
        val view = adView
        // A failed transition leaves the view detached and hidden, and show returns false.
        if (view != null && tryTransition(1)) {
            bannerContainer.addBannerView(view)
            view.isVisible = true
            return true
        }
        return false
    }
}
