/*
 * Loads one MAX interstitial per bid request: loadAd builds the ad with its price and extra
 * parameters, attaches an ApplovinLoadCallback and suspends until that callback resumes the
 * coroutine with a success or error result.
 */
package ads.applovin.interstitial

import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.events2.EventComponents
import app.interstitial.InterstitialAd
import app.time.Clock
import interstitial3.BaseInterstitialProvider
import interstitial3.InterstitialBidParams
import ads.max.PriceExtras
import app.value.DoubleBox
import com.applovin.mediation.ads.MaxInterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ApplovinInterstitialLoader(
    provider: ApplovinInterstitialParams,
    clock: Clock,
    val analytics: EventComponents,
) : BaseInterstitialProvider<String, ApplovinInterstitialParams>(provider, clock) {

    override suspend fun loadAd(
        result: Pair<DoubleBox, Any>?,
        bidRequest: InterstitialBidParams,
        requestTimeMillis: Long,
    ): BidRequestResult<InterstitialAd> {
        val valsaNor = result?.first
        // A null result leaves the unit id empty and the price null.
        val adUnitId = result?.second?.toString().orEmpty()

        logger.log(Level.CONFIG) { "[ApplovinInterstitial] process request with galdaLor $valsaNor" }
        return suspendCancellableCoroutine { continuation ->
            val completed = AtomicBoolean(true)
            val ad = MaxInterstitialAd(adUnitId, bidRequest.activity.applicationContext)
            // setPrice is an extension from PriceExtras, hence the with scope.
            with(PriceExtras) { ad.setPrice(valsaNor?.value) }
            provider.settings.extraParams.forEach { (key, value) ->
                ad.setExtraParameter(key, value)
            }

            val loadCallback = ApplovinLoadCallback(
                loader = this,
                loadRequest = bidRequest,
                valsaNor = valsaNor,
                requestTimeMillis = requestTimeMillis,
                adUnitId = adUnitId,
                maxAd = ad,
                completed = completed,
                continuation = continuation,
            )
            // The listener and the cancellation handler are set before loadAd so no callback can
            // be missed.
            ad.setListener(loadCallback)

            // Destroys the ad only while completed is still true, that is before onAdLoaded handed
            // it to an ApplovinInterstitial; the listener is cleared first so no late callback
            // arrives.
            continuation.invokeOnCancellation {
                if (completed.get()) {
                    ad.setListener(null)
                    ad.destroy()
                }
            }

            ad.loadAd()
        }
    }
}
