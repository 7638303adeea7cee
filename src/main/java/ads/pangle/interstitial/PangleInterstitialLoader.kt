/*
 * Turns the callback-based Pangle interstitial load into a suspending bid request. loadAd checks
 * that a price and spot id were given, then suspends while PAGInterstitialAd.loadAd runs with a
 * PangleLoadListener, which resumes the coroutine with a success or error result. The listener and
 * the LoadCancelHandler share an AtomicBoolean and an ad holder, so on cancellation the handler
 * can tell whether an ad arrived while the load was still in progress.
 */
package ads.pangle.interstitial

import app.data.model.AdErrorType
import app.data.model.BidParams
import app.data.model.BidRequestResult
import app.value.DoubleBox
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref
import interstitial3.BaseInterstitialProvider
import interstitial3.InterstitialBidParams
import java.util.concurrent.atomic.AtomicBoolean
import app.events2.EventComponents
import app.interstitial.InterstitialAd
import app.time.Clock

internal class PangleInterstitialLoader(
    val controller: PangleInterstitialController,
    clock: Clock,
    val eventLogger: EventComponents
) : BaseInterstitialProvider<String, PangleInterstitialController>(controller, clock) {

    override suspend fun loadAd(
        priceAndSpotId: Pair<DoubleBox, Any>?,
        params: InterstitialBidParams,
        requestTime: Long
    ): BidRequestResult<InterstitialAd> {
        val requestParams = (params as InterstitialBidParams)
        // With no price and spot pair there is nothing to request, so an error result with an
        // empty spot id and MISSING_AD_UNIT is returned without calling the SDK.
        if (priceAndSpotId == null) return errorResult(
            "",
            AdErrorType.MISSING_AD_UNIT,
            null
        )
        logger.config { "[PangleInterstitial] process request with galdaLor ${priceAndSpotId.first.value} & spotId: ${priceAndSpotId.second}" }

        return suspendCancellableCoroutine { continuation ->
            val spotId = priceAndSpotId.second.toString()
            val galdaLor = priceAndSpotId.first.value
            // The listener, and through it the cancel handler, share these two values: the
            // listener stores the loaded ad here and clears isLoading once it has built the
            // result.
            val adHolder = Ref.ObjectRef<PAGInterstitialAd>()
            val isLoading = AtomicBoolean(true)

            val request = PAGInterstitialRequest()

            PAGInterstitialAd.loadAd(
                spotId,
                request,
                PangleLoadListener(
                    loader = this,
                    spotId = spotId,
                    continuation = continuation,
                    adHolder = adHolder,
                    priceRequest = requestParams,
                    galdaLor = galdaLor,
                    requestTime = requestTime,
                    isLoading = isLoading
                )
            )

            // detach the listener if the request is cancelled while loading
            continuation.invokeOnCancellation(
                LoadCancelHandler(
                    loader = this,
                    isLoading = isLoading,
                    adHolder = adHolder
                )
            )
        }
    }
}
