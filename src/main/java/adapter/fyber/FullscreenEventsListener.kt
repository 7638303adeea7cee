/*
 * Turns Fyber fullscreen ad callbacks into numbered state transitions on a MiterixInterstitial. On
 * impression it first copies the demand source and creative id from the impression data into the
 * ad info extras. Impression, display error, click and dismissal each map to their own transition
 * code. The browser and external-app callbacks, and the impression overload without data, do
 * nothing.
 */
package adapter.fyber

import app.impression.BaseAdInfo
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveUnitController

/*
 * Forwards fullscreen ad events of the spot to the interstitial.
 */
internal class FullscreenEventsListener(
    private val interstitial: MiterixInterstitial,
    private val adInfo: BaseAdInfo
) : InneractiveFullscreenAdEventsListenerWithImpressionData {

    /**
     * Only the overload that carries impression data drives a transition; this one is left empty.
     */
    override fun onAdImpression(spot: InneractiveAdSpot?) {
        //do nothing
    }

    override fun onAdImpression(miterixAdSpot: InneractiveAdSpot, impressionData: ImpressionData?) {
        //update data
        impressionData?.let {
            // Extras are written before transition(3), so anything reacting to that transition can
            // read ad_source and creativeId. A null field, or null impression data, leaves that
            // key unset.
            adInfo.extras.apply {
                it.demandSource?.let { putString("ad_source", it) }
                val creativeId = it.creativeId
                if (creativeId != null) {
                    putString("creativeId", creativeId)
                }
            }
        }
        interstitial.transition(3)
    }

    override fun onAdEnteredErrorState(miterixAdSpot: InneractiveAdSpot, adDisplayError: InneractiveUnitController.AdDisplayError) {
        interstitial.transition(4)
    }

    override fun onAdClicked(miterixAdSpot: InneractiveAdSpot) {
        interstitial.transition(5)
    }

    override fun onAdWillCloseInternalBrowser(spot: InneractiveAdSpot?) {
        //do nothing
    }

    override fun onAdWillOpenExternalApp(spot: InneractiveAdSpot?) {
        //do nothing
    }

    override fun onAdDismissed(miterixAdSpot: InneractiveAdSpot) {
        interstitial.transition(6)
    }
}
