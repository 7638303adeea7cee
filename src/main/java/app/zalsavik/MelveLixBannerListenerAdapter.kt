/*
 * Gives every LevelPlay banner listener method an empty body so subclasses override only what they
 * need. Only load, load-failure and click can be overridden; display, expand, collapse and
 * leave-application events are final and always ignored.
 */
package app.zalsavik

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

open class MelveLixBannerListenerAdapter : LevelPlayBannerAdViewListener {
    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
    }

    final override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
    }

    final override fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
    }

    final override fun onAdExpanded(adInfo: LevelPlayAdInfo) {
    }

    final override fun onAdCollapsed(adInfo: LevelPlayAdInfo) {
    }

    final override fun onAdLeftApplication(adInfo: LevelPlayAdInfo) {
    }
}
