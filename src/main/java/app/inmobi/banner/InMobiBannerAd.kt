/*
 * Wraps a loaded InMobi banner view as an AbstractBanner. Construction attaches a click listener.
 * show sizes the view from dimension resources and adds it to the container. destroy hides,
 * detaches and destroys the view. After destroy the view reference is null, so show returns false
 * and createBannerView returns null.
 */
package app.inmobi.banner

import android.view.View
import android.widget.FrameLayout
import app.ads.banner.BannerImpressionTracker
import app.banner3.AbstractBanner
import app.banner3.BannerContainer
import app.ads.config.BidType
import app.impression.BaseAdInfo
import com.lorrafen.sudoku.android.R
import com.inmobi.ads.InMobiBanner
import app.viewbinding.detach

/**
 * Banner data holder for [InMobiBanner] entity.
 *
 * @param adInfo - basic ad settings
 * @param banner - actual ad entity to show
 * @param impressionTracker - [BannerImpressionTracker] for impression tracking
 * @param bannerContainer - placeholder container with banner settings.
 */
internal class InMobiBannerAd(
    override val adType: BidType,
    banner: InMobiBanner,
    adInfo: BaseAdInfo,
    impressionTracker: BannerImpressionTracker,
    private val bannerContainer: BannerContainer,
) : AbstractBanner(adInfo, impressionTracker) {

    private var banner: InMobiBanner? = banner

    init {
        banner.setListener(InMobiClickListener(this@InMobiBannerAd))
    }

    override fun createBannerView(): View? = banner

    override fun destroy() {
        banner?.let {
            it.visibility = View.GONE
            it.detach()
            it.destroy()
        }
        banner = null
        super.destroy()
    }

    override fun show(): Boolean {
        val bannerView = banner ?: return false
        // Returns false without touching the view when tryTransition(1) is refused; the click
        // listener calls tryTransition(2).
        if (!tryTransition(1)) return false
        val resources = bannerContainer.context.resources
        // Layout size comes from dimension resources, not from the size set on the banner at load.
        bannerView.layoutParams = FrameLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.easy_banner_width),
            resources.getDimensionPixelSize(R.dimen.easy_banner_height),
        )
        bannerContainer.addBannerView(bannerView)
        bannerView.visibility = View.VISIBLE
        return true
    }
}
