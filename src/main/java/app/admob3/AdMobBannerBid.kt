/*
 * Wraps a loaded AdMob AdView as a banner bid that the base banner class can show and destroy.
 * Construction attaches a paid-event listener only when the response lists adapter responses. It
 * always attaches a listener that moves the state when the ad opens. show must win the move to
 * state 1 before the view becomes visible, and destroy detaches and releases the view.
 */
package app.admob3

import android.view.View
import app.ads.config.BidType
import app.ads.banner.BannerImpressionTracker
import app.banner3.AbstractBanner
import app.impression.BaseAdInfo
import ads.impressions.ImpressionEventFactory
import app.viewbinding.ViewUtils
import com.google.android.gms.ads.AdView

internal class AdMobBannerBid(
    override val adType: BidType,
    adView: AdView,
    adInfo: BaseAdInfo,
    adMobLogger: ImpressionEventFactory,
    impressionTracker: BannerImpressionTracker
) : AbstractBanner(adInfo, impressionTracker) {

    /**
     * Nullable so that destroy can drop the reference. After that, createBannerView returns null
     * and show returns false.
     */
    private var adView: AdView? = adView

    init {
        val responseInfo = adView.responseInfo
        if (responseInfo != null && responseInfo.adapterResponses != null && !responseInfo.adapterResponses.isNullOrEmpty()) {
            adView.setOnPaidEventListener(
                BannerPaidEventListener(adView, adMobLogger, adInfo, this)
            )
        }
        adView.setAdListener(BannerAdListener2(this))
    }

    /**
     * Hides, detaches and destroys the view, then clears it. A second call skips the view work and
     * only reaches super.destroy.
     */
    override fun destroy() {
        adView?.let {
            it.visibility = View.GONE
            ViewUtils.removeFromParent(it)
            it.destroy()
        }
        adView = null
        super.destroy()
    }

    override fun createBannerView(): View? = adView

    override fun show(): Boolean {
        val view = adView
        // Visibility changes only if tryTransition(1) succeeds. A refused transition leaves
        // visibility untouched and returns false.
        return if (view != null && tryTransition(1)) {
            view.visibility = View.VISIBLE
            true
        } else false
    }
}
