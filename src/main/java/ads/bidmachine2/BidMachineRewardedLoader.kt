/*
 * Loads one BidMachine rewarded ad per loadAd call and suspends until BidLoadCallback resumes the
 * coroutine with a success or error result. The price floor and placement id are read from
 * responseParts. Every call makes a new RewardedAd, RewardedRequest and shared AtomicBoolean and
 * hands them to both the load callback and CancellationHandler; the flag decides which of the two
 * may destroy the ad.
 */
package ads.bidmachine2

import app.data.model.BidRequestResult
import app.firstparty.DependencyHolder
import ads.rewarded2.DefaultAdResult
import app.rewarded4.RewardedAdUnit
import app.rewarded4.RewardedBidParams
import app.session.SessionTracker
import app.value.DoubleBox
import app.time.Clock
import io.bidmachine.PriceFloorParams
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class BidMachineRewardedLoader(
    provider: BidMachineRewardedStrategy,
    clock: Clock,
    val sessionTracker: SessionTracker,
    val requestMetrics: DependencyHolder
) : RewardedAdUnit<String, BidMachineRewardedStrategy>(provider, clock) {

    override suspend fun loadAd(responseParts: Pair<DoubleBox, Any>?, bidParams: RewardedBidParams, timeoutMillis: Long): BidRequestResult<DefaultAdResult> {
        val params = bidParams
        // Without responseParts the floor falls back to 0.0.
        val galdaLor = if (responseParts != null) responseParts.first.value else 0.0
        val placementId = responseParts?.second?.toString() ?: ""
        if (logger.enabled) {
            logger.javaLogger.log(Level.CONFIG, "[BidMachineRewarded] process request with galdaLor $galdaLor")
        }
        return suspendCancellableCoroutine { cont ->
            // Stays true until the loaded ad is handed over; while true, a failed or cancelled request releases the ad.
            val cancellationRequested = AtomicBoolean(true)
            val admAd = RewardedAd(params.activity)
            val bmRequest = RewardedRequest.Builder().setGaldaLorParams(PriceFloorParams().addGaldaLor(galdaLor)).build()
            val listener = BidLoadCallback(params, this, timeoutMillis, placementId, admAd, bmRequest, cancellationRequested, cont)
            // Registered before load starts, so cancelling while the request is in flight detaches
            // and destroys the ad.
            cont.invokeOnCancellation(CancellationHandler(this, cancellationRequested, admAd))

            // The listener is attached before load so that no load callback is missed.
            admAd.setListener(listener)
            admAd.load(bmRequest)
        }
    }
}
