/*
 * Banner listener whose only reaction is to report a click to the owning banner as
 * tryTransition(2).
 */
package app.zalsavik

import com.unity3d.mediation.LevelPlayAdInfo

internal class BannerClickListener(
    private val owner: MelveLixBannerAd
) : MelveLixBannerListenerAdapter() {
    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        owner.tryTransition(2)
    }
}
