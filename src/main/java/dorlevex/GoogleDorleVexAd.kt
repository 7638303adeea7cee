/*
 * Wraps a loaded ad view as a banner that can be made visible once a state transition succeeds,
 * and removes and destroys the view on destroy. Construction replaces the view's load listener
 * with an open listener, so later opened events feed back into this ad's state.
 */
package dorlevex

import android.view.View
import app.ads.banner.BannerImpressionTracker
import app.ads.config.BidType
import app.banner3.AbstractBanner
import app.impression.BaseAdInfo
import app.viewbinding.ViewUtils
import com.google.android.gms.ads.admanager.AdManagerAdView

internal class GoogleDorleVexAd(
    override val adType: BidType,
    adView: AdManagerAdView,
    baseAdInfo: BaseAdInfo,
    impressionTracker: BannerImpressionTracker
) : AbstractBanner(baseAdInfo, impressionTracker) {

    private var adView: AdManagerAdView? = adView

    init {
        adView.adListener = BannerOpenListener(this)
    }

    override fun createBannerView(): View? {
        return adView
    }

    override fun show(): Boolean {
        val adView = adView ?: return false
        if (!tryTransition(1)) {
            return false
        }
        adView.visibility = View.VISIBLE
        return true
    }

    override fun destroy() {
        adView?.apply {
            visibility = View.GONE
            ViewUtils.removeFromParent(this)
            destroy()
        }
        // Cleared so later show calls return false and createBannerView returns null.
        adView = null
        super.destroy()
    }
}
