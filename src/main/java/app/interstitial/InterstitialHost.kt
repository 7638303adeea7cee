package app.interstitial

import interstitial.InterstitialController

import kotlinx.coroutines.flow.Flow

/**
 * The interstitial controller as it names its calls; the facade's [InterstitialController] calls
 * are these: a show attempt, the ready check, whether the placement has an ad, the local switch
 * on and off, and the published states.
 */
interface InterstitialHost : InterstitialController {

    override fun showInterstitial(placement: String): Boolean = hasAdProvider(placement)

    override fun isInterstitialReady(placement: String): Boolean = hasCreativeId(placement)

    override fun hasInterstitial(placement: String): Boolean = hasAdSource(placement)

    override fun enableInterstitial() = onShown()

    override fun disableInterstitial() = onClosed()

    override fun interstitialFlow(): Flow<Int> = stateFlow


    /**
     * Published interstitial states as integers.
     */
    val stateFlow: Flow<Int>

    fun hasAdProvider(adProvider: String): Boolean

    fun hasAdSource(adSource: String): Boolean

    fun hasCreativeId(creativeId: String): Boolean

    fun onShown()

    fun onClosed()

    fun updateInterDelay()
}
