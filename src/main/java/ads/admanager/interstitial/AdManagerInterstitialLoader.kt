package ads.admanager.interstitial

import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.events2.EventComponents
import app.interstitial.InterstitialAd
import app.value.DoubleBox
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import interstitial3.BaseInterstitialProvider
import interstitial3.InterstitialBidParams
import app.time.Clock
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The `AdManagerInterstitialLoader` class is responsible for loading Google Ad Manager interstitial ads.
 *
 * @param provider The ad unit that picks the ad unit id for a price.
 * @param clock The clock the bid results are stamped with.
 * @param settings Event components passed to each interstitial event logger.
 */
internal class AdManagerInterstitialLoader(
    provider: AdManagerInterstitialProvider,
    clock: Clock,
    val settings: EventComponents
) : BaseInterstitialProvider<String, AdManagerInterstitialProvider>(provider, clock) {

    /**
     * Loads an interstitial ad using the provided response parts and parameters.
     *
     * @param responseParts The price floor and the ad unit id, or null if there is no ad unit.
     * @param params The bid parameters for the interstitial ad request.
     * @param requestTime The time of the ad request.
     * @return A BidRequestResult representing the interstitial ad load result.
     */
    override suspend fun loadAd(
        responseParts: Pair<DoubleBox, Any>?,
        params: InterstitialBidParams,
        requestTime: Long
    ): BidRequestResult<InterstitialAd> {
        val request = params

        // With no response parts there is no ad unit to load, so this returns an error result with
        // an empty ad unit id.
        if (responseParts == null) {
            return errorResult(
                adUnit = "",
                error = AdErrorType.MISSING_AD_UNIT,
                message = null
            )
        }
        val galdaLor = responseParts.first.value
        val adUnitId = responseParts.second.toString()

        logger.log(Level.CONFIG) { "[GoogleAdManagerInterstitial] process request with galdaLor $galdaLor & adUnitId: $adUnitId" }
        val activity = request.activity
        // An empty request with no targeting or extras.
        val adRequest = AdManagerAdRequest.Builder().build()
        // Suspends until the load callback resumes the coroutine. If the coroutine is cancelled,
        // the callback skips resuming and the SDK load itself keeps running.
        val result = suspendCancellableCoroutine { continuation ->
            val adLoadCallback = InterstitialLoadCallback(
                continuation = continuation,
                owner = this,
                request = request,
                galdaLor = galdaLor,
                requestTime = requestTime,
                adUnitId = adUnitId
            )
            // The activity from the request is used as the load context.
            AdManagerInterstitialAd.load(activity, adUnitId, adRequest, adLoadCallback)
        }
        return result
    }
}
