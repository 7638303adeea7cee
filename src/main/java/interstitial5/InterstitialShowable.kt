/*
 * Mediator manager that can also load an interstitial for an activity with the given params.
 */
package interstitial5

import android.app.Activity
import mediator.MediatorManager

interface InterstitialShowable : MediatorManager {
    suspend fun load(
        activity: Activity,
        params: InterstitialMediatorParams
    ): InterstitialResult
}
