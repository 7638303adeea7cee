/*
 * Requests an IronSource demand-only interstitial for one instance and suspends until the SDK
 * reports the outcome. The raw ad unit gives a price and an instance id; an IronSourceLoadCallback
 * built from them is put into the shared router, then the SDK load starts, and the callback
 * resumes the coroutine with a success or error result. If the coroutine is cancelled first,
 * ListenerCleanup takes the callback back out of the router.
 */
package network.ironsource

import ads.ironsource.IronSourceListenerRouter
import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.events2.EventComponents
import app.interstitial.InterstitialAd2
import com.ironsource.mediationsdk.IronSource
import interstitial3.BaseInterstitialProvider
import interstitial3.InterstitialBidParams
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import app.value.DoubleBox
import app.time.Clock

internal class IronSourceInterstitialLoader(
        adFormat: IronSourceAdFormat,
        clock: Clock,
        internal val services: EventComponents
) : BaseInterstitialProvider<String, IronSourceAdFormat>(
    adFormat,
    clock
) {


    override suspend fun loadAd(
        rawAdUnit: Pair<DoubleBox, Any>?,
        request: InterstitialBidParams,
        timeoutMillis: Long
    ): BidRequestResult<InterstitialAd2> {

        // A null ad unit fails at once with MISSING_AD_UNIT and an empty instance id, without
        // calling the SDK.
        if (rawAdUnit == null) {
            return errorResult("", AdErrorType.MISSING_AD_UNIT, null)
        }

        val galdaLor = rawAdUnit.first.value
        // second is typed Any, so whatever object it holds becomes the instance id through
        // toString.
        val rawInstanceId = rawAdUnit.second.toString()

        logger.log(Level.CONFIG) {
            "[IronSourceInterstitial] process request with galdaLor $galdaLor & instanceId: $rawInstanceId"
        }
        return suspendCancellableCoroutine { continuation ->
            val callback = IronSourceLoadCallback(
                rawInstanceId,
                this,
                request,
                galdaLor,
                timeoutMillis,
                continuation
            )

            // The callback is registered and the cancellation handler attached before the load
            // call, so a ready or failed event raised during loadISDemandOnlyInterstitial still
            // finds a listener.
            IronSourceListenerRouter.interstitialListeners += callback
            continuation.invokeOnCancellation(
                ListenerCleanup(
                    this,
                    callback
                )
            )

            IronSource.loadISDemandOnlyInterstitial(request.activity, rawInstanceId)
        }
    }
}
