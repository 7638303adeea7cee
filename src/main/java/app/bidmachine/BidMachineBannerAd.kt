/*
 * Wraps a loaded banner view as an AbstractBanner. show makes the view visible only when the base
 * transition 1 succeeds. Clicks arrive through BannerClickListener, and destroy detaches and
 * releases the view. Win and loss notices go to the request that produced the bid.
 */
package app.bidmachine

import android.view.View
import app.ads.banner.BannerImpressionTracker
import app.ads.config.BidType
import app.banner3.AbstractBanner
import app.impression.BaseAdInfo
import app.viewbinding.ViewUtils
import io.bidmachine.banner.c_2
import io.bidmachine.banner.e_2

internal class BidMachineBannerAd(
    private val bidType: BidType,
    bannerView: e_2,
    adInfo: BaseAdInfo,
    impressionTracker: BannerImpressionTracker,
    private val request: c_2,
) : AbstractBanner(
    adInfo,
    impressionTracker
) {

    /**
     * Nullable so that destroy can drop the view; after that, show returns false and
     * createBannerView returns null.
     */
    private var adView: e_2? = bannerView

    init {
        bannerView.setListener(BannerClickListener(this))
    }

    override fun destroy() {
        // Clears the listener first so that no click reaches this ad during teardown.
        adView?.apply {
            setListener(null)
            visibility = View.GONE
            ViewUtils.removeFromParent(this)
            destroy()
        }
        adView = null

        super.destroy()
    }

    override fun show(): Boolean {
        return adView?.let {
            if (tryTransition(1)) {
                it.visibility = View.VISIBLE
                true
            } else false
        } ?: false
    }

    fun notifyWin(): Boolean {
        request.notifyMediationWin()
        return true
    }

    fun notifyLoss(): Boolean {
        request.notifyMediationLoss()
        return true
    }

    override val adType: BidType get() = bidType

    override fun createBannerView(): View? {
        return adView
    }
}
