/*
 * Turns one Ogury load attempt into a single BidRequestResult by resuming the loader's suspended
 * coroutine. An error becomes an error result that carries the mapped Ogury code. A successful
 * load builds ad info with the given price and wraps the ad in a controller with an event logger.
 * The ad's listener is then switched to an event listener for later callbacks.
 */
package ogury3

import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import app.interstitial.InterstitialAd
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryInterstitialAd
import interstitial2.InterstitialEventLogger
import interstitial3.InterstitialBidParams
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import ogury2.mapErrorCode

internal class OguryLoadListener(
    private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd>>,
    private val loader: OguryLoader,
    private val request: InterstitialBidParams,
    private val galdaLor: Double,
    private val timeoutMillis: Long,
    private val adUnit: String
) : BaseOguryListener() {

    override fun onAdError(ad: OguryInterstitialAd, error: OguryAdError) {
        // isActive is checked before building the result and again right before resume, so only a
        // still-active continuation is ever resumed.
        if (continuation.isActive) {
            val result = loader.errorResult(
                adUnit,
                error.mapErrorCode(),
                error.code.toString()
            )
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }

    override fun onAdLoaded(ad: OguryInterstitialAd) {
        if (continuation.isActive) {
            // priceValue and networkPlacement come from the price and ad unit the loader parsed,
            // and createdAt comes from the loader's clock.
            val adInfo = BaseAdInfo(
                adType = loader.placement,
                id = request.impressionId,
                priceValue = galdaLor,
                timeout = timeoutMillis,
                createdAt = loader.clock.now(),
                network = loader.provider.adNetwork,
                networkPlacement = adUnit
            )

            val listener = InterstitialEventLogger(
                adInfo,
                true,
                loader.components
            )

            val interstitial = OguryInterstitialController(adInfo, listener).also {
                it.ad = ad
            }
            // After this, click, close and impression callbacks for the ad go to
            // InterstitialEventListener instead of this load listener.
            ad.setListener(InterstitialEventListener(interstitial))

            val result = loader.successResult(adUnit, null, galdaLor, interstitial)
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }
}
