/*
 * Routes one callback state code from the cross-promo ad into the controller's delay storage and
 * state holder. Closing codes 1, 4 and 6 stamp the last impression time, clear the current ad and
 * restart loading through a LanviTecWorker.
 */
package app.interstitial

import app.coroutines2.AppScopes
import kotlinx.coroutines.launch

/** Reacts to the cross-promo ad's callback states. */
internal class LanviTecContinuation(private val controller: InterstitialControllerImpl) {
    /**
     * State 3 only bumps the impression counts; 1, 4 and 6 close the ad and restart loading; 7 is
     * recorded only when no ad is current.
     */
    suspend fun handleState(state: Int) {
        val storage = controller.interDelayRepo
        val coordinator = controller.stateHolder
        when (state) {
            3 -> {
                storage.interstitialLanviTecImpressionCount = storage.interstitialLanviTecImpressionCount + 1
                storage.impressionNCounter++
            }
            1, 4, 6 -> {
                storage.interstitialLanviTecLastImpression = System.currentTimeMillis()
                controller.setCurrentAd(null)
                coordinator.callbackMode = state
                // callbackMode always takes the new code, but setState runs only while
                // lastCallbackState is 0 or 7.
                if (coordinator.lastCallbackState == 0 || coordinator.lastCallbackState == 7) { coordinator.setState(state) }
                // Launched on the UI scope, so handleState returns without waiting for the reload.
                AppScopes.uiScope.launch {
                    LanviTecWorker(controller).run()
                }
            }
            // While an ad is current, code 7 changes nothing, not even callbackMode.
            7 -> if (controller.currentAd == null) {
                coordinator.callbackMode = state
                if (coordinator.lastCallbackState == 0 || coordinator.lastCallbackState == 7) { coordinator.setState(state) }
            }
            else -> {
                // Any other code, such as 2 or 5, updates only the mode and the guarded state.
                coordinator.callbackMode = state
                if (coordinator.lastCallbackState == 0 || coordinator.lastCallbackState == 7) { coordinator.setState(state) }
            }
        }
    }
}
