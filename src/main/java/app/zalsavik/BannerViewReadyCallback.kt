/*
 * Stores a newly created banner view in the manager under its index and adds it to the container,
 * so both know the view before any load runs.
 */
package app.zalsavik

import com.unity3d.mediation.banner.LevelPlayBannerAdView
import app.banner3.BannerContainer

internal class BannerViewReadyCallback(
    private val manager: MelveLixBannerMediatorManager,
    private val index: Int,
    private val adListener: BannerContainer
) : (LevelPlayBannerAdView) -> Unit {
    override fun invoke(view: LevelPlayBannerAdView) {
        // Replaces any view already stored under this index; indices come from the manager's
        // attach loop.
        manager.bannerViews[index] = view
        adListener.addBannerView(view)
    }
}
