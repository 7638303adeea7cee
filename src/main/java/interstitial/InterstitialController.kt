package interstitial

import kotlinx.coroutines.flow.Flow

/** The interstitial as the ads facade drives it; [interstitialFlow] emits its state (0 idle, 1 cached, 2 shown, 3 clicked, 4 closed). */
interface InterstitialController {
    fun showInterstitial(placement: String): Boolean
    fun isInterstitialReady(placement: String): Boolean
    fun hasInterstitial(placement: String): Boolean
    fun loadInterstitial()
    fun enableInterstitial()
    fun disableInterstitial()
    fun interstitialFlow(): Flow<Int>
}
