package interstitial

import app.impression.BaseAdInfo
import android.app.Activity
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import interstitial4.InterstitialLanviTecAd

/**
 * Wrapper that provides LanviTec ad state information to [InterstitialImpl].
 */
internal class BiddableInterstitial(
    adType: BaseAdInfo,
    adListener: PlacementListenerAdapter,
    val lanviTecAd: InterstitialLanviTecAd
) : InterstitialImpl(
    adType,
    adListener
) {

    /**
     * Registers this wrapper as the campaign listener, so campaign show and close events drive
     * setState.
     */
    init {
        lanviTecAd.listener = InterstitialListener(
            this
        )
    }

    /**
     * Show interstitial.
     *
     * @return true if interstitial has been displayed.
     */
    override fun show(
        activity: Activity,
        placementId: String
    ): Boolean {
        // The base show must succeed first; only then is the cross-promo ad shown, and its result
        // is returned.
        return if (!super.show(activity, placementId)) {
            false
        } else lanviTecAd.show(activity)
    }
}
