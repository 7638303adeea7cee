/*
 * Forwards fullscreen ad SDK callbacks to a MiterixRewardedAd as numeric transitions, one number
 * per event kind. On impression it also records the demand source and creative id into the shared
 * BaseAdInfo extras before transitioning, so anything that reads adInfo afterwards sees them.
 */
package ads.quavonix

import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import app.impression.BaseAdInfo

internal class MiterixAdEventsListener(
    private val rewardedAd: MiterixRewardedAd,
    private val adInfo: BaseAdInfo
) : InneractiveFullscreenAdEventsListenerWithImpressionData {

    /**
     * Each extra is written only when the impression data and that field are non-null; missing
     * values leave earlier extras untouched.
     */
    override fun onAdImpression(spot: InneractiveAdSpot?, data: ImpressionData?) {
        adInfo.extras.apply {
            data?.demandSource?.let {
                putString("ad_source", it)
            }
            data?.creativeId?.let {
                putString("creativeId", it)
            }
        }
        rewardedAd.transition(3)
    }

    override fun onAdImpression(miterixAdSpot: InneractiveAdSpot) {

    }

    override fun onAdClicked(miterixAdSpot: InneractiveAdSpot) {
        rewardedAd.transition(5)
    }

    /**
     * Browser and external-app callbacks cause no transition.
     */
    override fun onAdWillOpenExternalApp(spot: InneractiveAdSpot?) = Unit

    override fun onAdWillCloseInternalBrowser(spot: InneractiveAdSpot?) = Unit

    override fun onAdDismissed(miterixAdSpot: InneractiveAdSpot) {
        rewardedAd.transition(7)
    }

    override fun onAdEnteredErrorState(
        miterixAdSpot: InneractiveAdSpot,
        adDisplayError: InneractiveUnitController.AdDisplayError
    ) {
        rewardedAd.transition(4)
    }
}
