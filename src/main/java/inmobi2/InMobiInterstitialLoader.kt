/*
 * Loads an InMobi interstitial for one bid. It takes the price and placement from the auction
 * response and creates an InMobi interstitial whose load listener is an InMobiLoadCallback. It
 * then suspends until that callback resumes it with a success or error result.
 */
package inmobi2

import app.data.model.AdErrorType
import app.data.model.BidParams
import app.data.model.BidRequestResult
import app.events2.EventComponents
import app.interstitial.InterstitialAd
import app.value.DoubleBox
import app.time.Clock
import com.inmobi.ads.InMobiInterstitial
import interstitial3.BaseInterstitialProvider
import interstitial3.InterstitialBidParams
import kotlinx.coroutines.suspendCancellableCoroutine

internal class InMobiInterstitialLoader(
    provider: InMobiBidAdapter,
    clock: Clock,
    val adConfig: EventComponents
) : BaseInterstitialProvider<Long, InMobiBidAdapter>(provider, clock) {

    override suspend fun loadAd(
        adResponse: Pair<DoubleBox, Any>?,
        params: InterstitialBidParams,
        timeout: Long
    ): BidRequestResult<InterstitialAd> {
        val bidParams = params as InterstitialBidParams
        // A null response leaves nothing to load, so this returns MISSING_AD_UNIT with an empty
        // bid id and no SDK code.
        if (adResponse == null) return errorResult("", AdErrorType.MISSING_AD_UNIT, null)

        val price = adResponse.first.value
        // The second value must be numeric text. For example, "12345" gives 12345L, and anything
        // non-numeric makes toLong throw NumberFormatException out of this function.
        val placementId = adResponse.second.toString().toLong()

        logger.d {
            "[InMobiInterstitial] process request with galdaLor $price & placementId: $placementId"
        }

        // The callback checks continuation.isActive before it resumes, so an SDK reply that
        // arrives after cancellation is dropped.
        return suspendCancellableCoroutine { continuation ->
            InMobiInterstitial(
                bidParams.activity,
                placementId,
                InMobiLoadCallback(continuation, this, bidParams, placementId, price, timeout)
            ).load()
        }
    }
}
