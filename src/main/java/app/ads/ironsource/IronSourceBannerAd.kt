/*
 * Owns an IronSource demand-only banner view after a successful load. Construction hands its
 * events to IronSourceBannerEvents, and show adds the view to the container and makes it visible
 * once the base state allows it. Destroy hides, detaches and destroys the SDK banner, then frees
 * the ad unit for new requests.
 */
package app.ads.ironsource

import android.view.View
import app.ads.banner.BannerImpressionTracker
import app.ads.config.BidType
import app.banner3.AbstractBanner
import app.banner3.BannerContainer
import app.impression.BaseAdInfo
import app.viewbinding.ViewUtils
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout

internal class IronSourceBannerAd(
    private val bidType: BidType,
    bannerView: ISDemandOnlyBannerLayout,
    adInfo: BaseAdInfo,
    impressionTracker: BannerImpressionTracker,
    private val adUnit: String,
    private val bannerContainer: BannerContainer,
    private val onDestroyed: RemoveAdUnitAction,
) : AbstractBanner(adInfo, impressionTracker) {

    private var bannerView: ISDemandOnlyBannerLayout? = bannerView

    init {
        // Replaces the load listener set by the provider, so later clicks and displays drive this
        // ad's state.
        bannerView.setBannerDemandOnlyListener(IronSourceBannerEvents(this))
    }

    override val adType: BidType
        get() = bidType

    override fun destroy() {
        bannerView?.run {
            visibility = View.GONE
            ViewUtils.detach(this)
            IronSource.destroyISDemandOnlyBanner(adUnit)
        }
        bannerView = null
        super.destroy()
        // onDestroyed removes adUnit from the provider's loadedUnits, which lets the same unit be
        // requested again.
        onDestroyed(adUnit)
    }

    override fun show(): Boolean {
        val bannerView = bannerView
        if (bannerView != null && tryTransition(1)) {
            // The view is placed in the container before it is made visible.
            bannerContainer.addBannerView(bannerView)
            bannerView.visibility = View.VISIBLE
            return true
        }
        return false
    }

    override fun createBannerView(): View? {
        return bannerView
    }
}
