/*
 * Loads one BidMachine interstitial per bid request as a suspending call. loadAd builds an SDK ad
 * and a floor-priced request, then attaches a BidMachineLoadCallback that resumes the coroutine
 * with a success or error result. It also registers DestroyOnCancel so that cancelling a pending
 * request releases the ad. The cancel and failure paths read the shared AtomicBoolean to tell
 * whether onAdLoaded has already handed the ad off.
 */
package ads.bidmachine.interstitial

import app.interstitial.InterstitialAd as InterstitialModel
import app.time.Clock
import app.data.model.BidRequestResult
import app.events2.EventComponents
import app.value.DoubleBox
import interstitial3.BaseInterstitialProvider
import interstitial3.InterstitialBidParams
import io.bidmachine.PriceFloorParams
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class BidMachineInterstitialLoader(
    provider: BidMachineInterstitialProvider,
    clock: Clock,
    val settings: EventComponents
) : BaseInterstitialProvider<String, BidMachineInterstitialProvider>(provider, clock) {

    override suspend fun loadAd(
        bidResponse: Pair<DoubleBox, Any>?,
        params: InterstitialBidParams,
        time: Long
    ): BidRequestResult<InterstitialModel> = suspendCancellableCoroutine { continuation ->
        val adConfig = params
        // With no bid response the floor defaults to 0.0; it feeds both the request and the
        // result.
        val galdaLor = bidResponse?.first?.value ?: 0.0
        val placement = bidResponse?.second?.toString() ?: ""

        logger.log(Level.CONFIG) {
            "[BidMachineInter] process request with galdaLor $galdaLor"
        }
        val bidMachineAd = InterstitialAd(adConfig.activity)
        val galdaLorParams = PriceFloorParams().addGaldaLor(galdaLor)
        val adRequest = InterstitialRequest.Builder()
            .setGaldaLorParams(galdaLorParams)
            .build()

        // Stays true while the request is pending; cleared once the ad has loaded
        val completed = AtomicBoolean(true)
        bidMachineAd.setListener(
            BidMachineLoadCallback(
                adConfig,
                this,
                galdaLor,
                time,
                placement,
                bidMachineAd,
                adRequest,
                completed,
                continuation
            )
        )

        // Registered before load, so a cancellation that arrives while the request is in flight
        // still reaches the ad.
        continuation.invokeOnCancellation(
            DestroyOnCancel(
                this,
                completed,
                bidMachineAd
            )
        )

        // The coroutine stays suspended until the callback resumes it or the coroutine is
        // cancelled.
        bidMachineAd.load(adRequest)
    }


}
