/*
 * Load callback handed to the SDK that forwards to a replaceable AdMobLoadCallback; once delegate
 * is null, load results are silently dropped.
 */
package ads.admob.interstitial

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

internal class LoadCallbackHolder : InterstitialAdLoadCallback() {

    /**
     * Set by loadAd, and cleared on load failure or cancellation.
     */
    var delegate: AdMobLoadCallback? = null

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        delegate?.onAdFailedToLoad(loadAdError)
    }

    override fun onAdLoaded(intertitialAd: InterstitialAd) {
        delegate?.onAdLoaded(intertitialAd)
    }
}
