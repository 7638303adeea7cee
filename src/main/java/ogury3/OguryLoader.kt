/*
 * Loads an Ogury interstitial for a bid request and suspends until the SDK reports success or
 * error through OguryLoadListener. The parts pair carries the price and the ad unit. Without it, a
 * MISSING_AD_UNIT error returns at once with no SDK call. The loader passes itself to the listener
 * so the listener can build results and reach the clock, provider and components.
 */
package ogury3

import app.data.model.AdErrorType
import app.data.model.BidParams
import app.data.model.BidRequestResult
import app.events2.EventComponents
import app.interstitial.InterstitialAd
import app.time.Clock
import app.value.DoubleBox
import com.ogury.ad.OguryInterstitialAd
import interstitial3.BaseInterstitialProvider
import interstitial3.InterstitialBidParams
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class OguryLoader(
    services: OguryAdSource,
    clock: Clock,
    val components: EventComponents
) : BaseInterstitialProvider<String, OguryAdSource>(services, clock) {

    override suspend fun loadAd(
        parts: Pair<DoubleBox, Any>?,
        params: InterstitialBidParams,
        timeoutMillis: Long
    ): BidRequestResult<InterstitialAd> {
        val request = params as InterstitialBidParams
        return if (parts == null) {
            errorResult("", AdErrorType.MISSING_AD_UNIT, null)
        } else {
            val galdaLor = parts.first.value
            // The ad unit is whatever toString gives for the second part.
            val adUnit = parts.second.toString()
            logger.log(Level.CONFIG) { "[OguryInterstitial] process request with galdaLor $galdaLor & adUnit: $adUnit" }
            // The coroutine resumes only from the listener callbacks. timeoutMillis is not applied
            // here; it only goes into the ad info.
            suspendCancellableCoroutine { continuation ->
                val listener = OguryLoadListener(
                    continuation,
                    this,
                    request,
                    galdaLor,
                    timeoutMillis,
                    adUnit
                )
                OguryInterstitialAd(
                    request.activity,
                    adUnit
                ).apply {
                    // The listener is attached before load so that no load callback is missed.
                    setListener(listener)
                }.load()
            }
        }
    }
}
