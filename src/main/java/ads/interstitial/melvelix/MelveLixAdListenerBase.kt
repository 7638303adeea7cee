/*
 * Gives every LevelPlayInterstitialAdListener callback an empty body, so subclasses override only
 * the events they handle. The shown-ad listener and the load listener in the mediator manager both
 * extend it.
 */
package ads.interstitial.melvelix

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

internal open class MelveLixAdListenerBase : LevelPlayInterstitialAdListener {
    override fun onAdClicked(adInfo: LevelPlayAdInfo) = Unit
    override fun onAdClosed(adInfo: LevelPlayAdInfo) = Unit
    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {}
    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {}
    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {}
    override fun onAdLoadFailed(error: LevelPlayAdError) {}
    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {}
}
