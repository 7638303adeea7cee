/*
 * Wraps a loaded Amazon DTBAdView as a banner. The constructor points the shared listener proxy at
 * a BannerEventListener bound to this ad. show() adds the view to the container and makes it
 * visible, but only after the base class accepts the transition. destroy() disconnects the proxy,
 * cleans up the SDK view and detaches it. loadedView is null after destroy, so createBannerView
 * then returns null and show returns false.
 */
package ads.amazon2

import android.view.View
import app.ads.banner.BannerImpressionTracker
import app.ads.config.BidType
import app.banner3.AbstractBanner
import app.banner3.BannerContainer
import app.impression.BaseAdInfo
import app.viewbinding.detach
import com.amazon.device.ads.DTBAdView

internal class AmazonBannerAd(
    override val adType: BidType,
    info: BaseAdInfo,
    adImpressionTracker: BannerImpressionTracker,
    private val adView: DTBAdView,
    private val listenerProxy: AmazonBannerListenerProxy,
    private val bannerContainer: BannerContainer
) : AbstractBanner(info, adImpressionTracker) {

    private var loadedView: DTBAdView? = adView

    init {
        // Replaces the proxy's previous delegate, which during loading is the load callback, so
        // that later clicks and opens reach this ad.
        listenerProxy.delegate = BannerEventListener(this)
    }

    override fun destroy() {
        // The delegate is cleared before cleanup, so callbacks raised while the view is torn down
        // no longer reach this ad.
        listenerProxy.delegate = null
        adView.cleanup()
        loadedView?.apply {
            visibility = View.GONE
            detach()
        }
        loadedView = null
        super.destroy()
    }

    override fun createBannerView(): View? {
        return loadedView
    }

    override fun show(): Boolean {
        val adView = loadedView ?: return false
        val canShow = tryTransition(1)
        if (canShow) {
            // The view is placed in the container before it is made visible; it is left
            // untouched when the transition is refused.
            bannerContainer.addBannerView(adView)
            adView.visibility = View.VISIBLE
        }
        return canShow
    }
}
