/*
 * Passes the LevelPlay callbacks of a shown interstitial on to its owning MelveLixInterstitial.
 * Click, close, display failure and display each send a fixed code to owner.transition. An ad-info
 * change rebuilds the owner's ad record and hands it to the event logger.
 */
package ads.interstitial.melvelix

import app.value.DoubleBox
import ads.mediation.melvelix.MelveLixAdInfo2
import com.lorrafen.ads.AdType2
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import interstitial2.InterstitialEventLogger
import logging.AdsLog

internal class MelveLixAdListener(

    private val owner: MelveLixInterstitial,

    private val adData: InterstitialEventLogger

) : MelveLixAdListenerBase() {

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        owner.transition(5)
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        owner.transition(6)
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
        owner.transition(4)
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        owner.transition(3)
    }

    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        // Keeps the id and creation time of the previous record and stamps the current clock time.
        // Revenue is scaled by 1000, so 0.002 becomes 2.0.
        owner.currentAd = MelveLixAdInfo2(
            AdType2.INTERSTITIAL,
            owner.currentAd.id,
            owner.currentAd.createdAt,
            owner.clock.now(),
            DoubleBox(adInfo.revenue * 1000.0),
            adInfo.adUnitId,
            adInfo.instanceId,
            adInfo.instanceName,
            adInfo.creativeId,
            adInfo.adNetwork
        )
        // Gives the logger the replacement record so that its later events report the updated ad.
        adData.ad = owner.currentAd
        AdsLog.w { "[AD: ${owner.impressionData.network}] onAdInfoChanged $adInfo" }
    }
}
