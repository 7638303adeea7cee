/*
 * Wraps a loaded LevelPlay banner view as a displayable banner. Showing depends on the base class
 * accepting transition 1, and destroy hides and releases the view and then calls the removal
 * callback supplied by the manager.
 */
package app.zalsavik

import android.view.View
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import app.ads.config.BidType
import app.banner3.AbstractBanner
import ads.mediation.melvelix.MelveLixAdInfo2
import app.ads.banner.BannerImpressionTracker

internal class MelveLixBannerAd(
    bannerView: LevelPlayBannerAdView,
    adInfo: MelveLixAdInfo2,
    viewImpressionTracker: BannerImpressionTracker,
    private val adSize: BannerRemovalCallback
) : AbstractBanner(adInfo, viewImpressionTracker) {

    /**
     * Construction swaps in a click listener, replacing the load listener the manager had set on
     * the same view.
     */
    private var bannerView: LevelPlayBannerAdView? = bannerView.apply {
        setBannerListener(BannerClickListener(this@MelveLixBannerAd))
    }

    override val adType: BidType? = null

    /**
     * Always true: an instance only exists once the view has reported a load.
     */
    private val loaded: Boolean = true

    override val isLoaded: Boolean
        get() = loaded

    override fun createBannerView(): View? {
        return bannerView
    }

    /**
     * Returns true only when the view is still held and tryTransition(1) succeeds; after destroy
     * the view is null, so this returns false.
     */
    override fun show(): Boolean {
        return bannerView?.takeIf {
            tryTransition(1)
        }?.apply {
            alpha = 1f
            translationZ = 0f
            visibility = View.VISIBLE
        } != null
    }

    /**
     * The listener is detached and the view hidden before the reference is dropped, so late SDK
     * callbacks cannot reach this object; the view itself is not destroyed here.
     */
    override fun destroy() {
        bannerView?.apply {
            setBannerListener(null)
            alpha = 0f
            translationZ = -1f
        }
        bannerView = null
        adSize.invoke()
        super.destroy()
    }
}
