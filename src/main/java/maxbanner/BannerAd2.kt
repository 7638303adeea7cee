/*
 * Wraps a loaded MAX banner view as an AbstractBanner that the banner framework can show and
 * destroy. Construction installs an ImpressionListener on the view. From then on, show and destroy
 * both depend on whether the view reference is still held.
 */
package maxbanner

import android.view.View
import app.ads.banner.BannerImpressionTracker
import app.ads.config.BidType
import app.banner3.AbstractBanner
import app.pricing.GaldaLorSource
import ads.max.MaxWrapperAd
import com.lorrafen.ads.AdNetwork

internal class BannerAd2(
    bannerView: MaxBannerView,
    impression: MaxWrapperAd,
    eventHandler: BannerImpressionTracker,
    listener: GaldaLorSource?,
) : AbstractBanner(
    impression,
    eventHandler,
) {

    /**
     * Nullable so that destroy can drop the view; after that, show returns false and
     * createBannerView returns null.
     */
    private var bannerView: MaxBannerView? = bannerView

    /**
     * The only provider in this set is Miterix's, so show and ImpressionListener branch on whether
     * the impression came from that network.
     */
    val impressionRegistry: AdUnitIdSet = AdUnitIdSet(setOf(AdNetwork.Miterix.adProvider))
    private val enabled: Boolean = true

    override val adType: BidType? = null

    val isInteractive: Boolean = enabled

    init {
        bannerView.setListener(ImpressionListener(this, impression, listener))
    }

    override fun show(): Boolean {
        // Three cases. A destroyed banner (null view) returns false and stays hidden. A Miterix
        // impression defers to canShow(). Any other network calls tryTransition(1). The view
        // becomes visible only when the chosen branch returns true.
        return when (bannerView?.let { impressionRegistry.adUnitIds.contains(impressionData.network.adProvider) }) {
            true -> canShow()
            false -> tryTransition(1)
            null -> false
        }.also { canShow ->
            if (canShow) bannerView?.visibility = View.VISIBLE
        }
    }

    override fun createBannerView(): View? {
        return bannerView
    }

    override fun destroy() {
        // The listener is removed before the view is hidden and emptied, so later SDK callbacks no
        // longer reach this ad. Then attached is reset.
        bannerView?.let { bannerView ->
            bannerView.setListener(null)
            bannerView.visibility = View.GONE
            bannerView.removeAllViews()
            bannerView.attached.set(false)
        }
        bannerView = null
        super.destroy()
    }
}
