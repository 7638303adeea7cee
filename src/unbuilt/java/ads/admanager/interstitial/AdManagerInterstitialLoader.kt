package ads.admanager.interstitial

import app.ads.di.DelegatingAdsDependencies
import app.data.model.AdErrorType
import app.data.model.BidParams
import app.data.model.BidRequestResult
import app.events2.EventComponents
import app.interstitial.InterstitialAd2
import app.value.DoubleBox
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import interstitial3.BaseInterstitialProvider
import interstitial3.InterstitialBidParams
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The `AdManagerInterstitialLoader` class is responsible for loading Google Ad Manager interstitial ads.
 *
 * @param dependencies The `DelegatingAdsDependencies` instance containing essential dependencies.
 */
internal class AdManagerInterstitialLoader(
    dependencies: DelegatingAdsDependencies
) : BaseInterstitialProvider<String, AdManagerInterstitialProvider>(
    dependencies.provider,
    dependencies.component.eventComponents.providerDi
) {

    /**
     * Event components passed to each interstitial event logger.
     */
    val settings: EventComponents = dependencies.component.eventComponents

    /**
     * Loads an interstitial ad using the provided response parts and parameters.
     *
     * @param responseParts The parts holding the price floor and the ad unit id, or null if there is no ad unit.
     * @param params The bid parameters for the interstitial ad request.
     * @param requestTime The time of the ad request.
     * @return A BidRequestResult representing the interstitial ad load result.
     */
    override suspend fun loadAd(
        responseParts: Triple<*, *, *>?,
        params: BidParams,
        requestTime: Long
    ): BidRequestResult<InterstitialAd2> {
        // Throws ClassCastException if the caller passes any other BidParams type.
        val request = params as InterstitialBidParams

        // With no response parts there is no ad unit to load, so this returns an error result with
        // an empty ad unit id.
        if (responseParts == null) {
            return errorResult(
                adUnitId = "",
                status = AdErrorType.MISSING_AD_UNIT,
                statusDescription = null
            )
        }
        // The second part must be a DoubleBox and the third a String; anything else throws
        // ClassCastException here.
        val galdaLor = (responseParts.second as DoubleBox).value
        val adUnitId = responseParts.third as String

        log(Level.CONFIG) { "[GoogleAdManagerInterstitial] process request with galdaLor $galdaLor & adUnitId: $adUnitId" }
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
