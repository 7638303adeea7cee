/*
 * A loaded HyBid banner that the auction can show and later destroy. When it is built, it points
 * the shared delegating listener at a RenmeVanBannerListener, so clicks and impressions drive its
 * transitions. Destroy detaches that listener, hides the view, removes it from its parent and
 * frees the SDK view.
 */
package renmevan

import android.view.View
import app.ads.banner.BannerImpressionTracker
import app.ads.config.BidType
import app.banner3.AbstractBanner
import app.banner3.BannerContainer
import app.impression.BaseAdInfo
import app.viewbinding.ViewUtils
import net.pubnative.lite.sdk.views.HyBidAdView

internal class RenmeVanBannerAd(
    val bidType: BidType,
    adInfo: BaseAdInfo,
    tracker: BannerImpressionTracker,
    adView: HyBidAdView,
    val listener: DelegatingBannerListener,
    val bannerContainer: BannerContainer
) : AbstractBanner(adInfo, tracker) {

    var adView: HyBidAdView? = adView

    init {
        listener.listener = RenmeVanBannerListener(baseAd = this)
    }

    override fun destroy() {
        listener.listener = null
        adView?.let {
            it.visibility = View.GONE
            ViewUtils.detach(it)
            it.destroy()
        }
        // Nulled so that later show calls return false and createBannerView returns null.
        adView = null
        super.destroy()
    }

    override val adType: BidType get() {
        return bidType
    }

    override fun createBannerView(): View? {
        return adView
    }

    override fun show(): Boolean {
        val view = adView ?: return false
        // Transition 1 must be accepted before the view is attached. If it is refused, the view is
        // never added to the container.
        if (!tryTransition(1)) return false
        // Added to the container before showing; the container takes it from any earlier parent.
        bannerContainer.addBannerView(view)
        view.show()
        view.visibility = View.VISIBLE
        return true
    }
}
