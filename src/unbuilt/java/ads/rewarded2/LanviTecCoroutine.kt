/*
 * Takes a cross-promo state Int, stores it in loadState.lanviTecState and forwards it through
 * loadState.dispatch only while adState is 0 or 8. States 1, 4 and 7 also clear the held
 * cross-promo ad and launch the closed trigger. State 8 is dropped entirely while a cross-promo ad
 * is still held.
 */
package ads.rewarded2

import app.coroutines2.AppScopes
import kotlinx.coroutines.launch

class LanviTecCoroutine(
    private val controller: RewardedControllerImpl
) {

    suspend operator fun invoke(int: Int) {
        val loadState = controller.loadState
        when (int) {
            1, 4, 7 -> {
                // The held ad is cleared first, so a later 8 is no longer skipped by the null
                // check in the next branch.
                controller.setLanviTecAd(null)
                loadState.lanviTecState = int
                val adState = loadState.adState
                if (adState == 0 || adState == 8) {
                    loadState.dispatch(int)
                }
                // This is launched on the app scope, so invoke returns without waiting for the
                // closed trigger to run.
                AppScopes.scope.launch { LanviTecClosedCoroutine(controller).invoke() }
            }
            8 -> {
                if (controller.lanviTecAd == null) {
                    loadState.lanviTecState = int
                    val adState = loadState.adState
                    if (adState == 0 || adState == 8) {
                        loadState.dispatch(int)
                    }
                }
            }
            else -> {
                loadState.lanviTecState = int
                // the cross-promo state is forwarded only while the ad state is 0 or 8
                val adState = loadState.adState
                if (adState == 0 || adState == 8) {
                    loadState.dispatch(int)
                }
            }
        }
    }

}
