/*
 * Wraps a loaded LevelPlay interstitial as an InterstitialImpl. Construction attaches the listener
 * that drives its transitions. Destroy detaches that listener before base cleanup. Show reaches
 * the SDK only when the base class accepts the call and the ad reports ready.
 */
package ads.interstitial.melvelix

import android.app.Activity
import app.impression.AdInfo2
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import ads.mediation.melvelix.MelveLixAdInfo2
import interstitial2.InterstitialEventLogger
import app.time.Clock

internal class MelveLixInterstitial(
    var currentAd: MelveLixAdInfo2,
    interstitialLogger: InterstitialEventLogger,
    private val melveLixAd: LevelPlayInterstitialAd,
    val clock: Clock,
) : InterstitialImpl(currentAd, interstitialLogger) {

    /**
     * The record is read on every access, so it reflects replacements made when the ad info
     * changes.
     */
    val adData: AdInfo2 get() = currentAd

    init {
        // This replaces any listener already on the ad, such as the one used during loading.
        melveLixAd.setListener(MelveLixAdListener(this, interstitialLogger))
    }

    override fun destroy() {
        melveLixAd.setListener(null)
        super.destroy()
    }

    override fun show(activity: Activity, placement: String): Boolean {
        // Because of short-circuit evaluation, isAdReady is not queried when super.show returns
        // false.
        if (super.show(activity, placement) && melveLixAd.isAdReady()) {
            melveLixAd.showAd(activity, placement)
            return true
        }
        return false
    }
}
