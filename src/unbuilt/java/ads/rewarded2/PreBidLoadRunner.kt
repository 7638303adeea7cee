/*
 * Runs a prebid auction for a rewarded ad on the Default dispatcher and hands the resulting
 * AuctionResult to the controller. The nested loader waits for the first activity, passes it with
 * the impression id and price to the prebid provider, and turns any thrown error into a failure
 * result.
 */
package ads.rewarded2

import ads.postbid.cache.AuctionResult
import ads.source.EASY_REWARDED
import app.value.DoubleBox
import com.lorrafen.ads.AdActivities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class PreBidLoadRunner(
        private val controller: RewardedControllerImpl,
        private val price: Double
) {
    suspend fun run() {
        val result = withContext(Dispatchers.Default) {
            PreBidResultLoader(controller, price).load()
        }
        // This runs after withContext returns, so it is back on the caller's dispatcher. When
        // loading throws, it gets a Fail result rather than an exception.
        controller.onPreBidFinished(result)
    }

    class PreBidResultLoader(
            private val controller: RewardedControllerImpl,
            private val price: Double
    ) {
        suspend fun load(): AuctionResult {
            return try {
                val activity = AdActivities.wrapTracker(controller.activityProvider).first()
                val impressionId = controller.eventTracker.impressionId
                val priceSpy = DoubleBox(price)
                controller.preBidProvider.loadRewardedAd(activity, impressionId, priceSpy, false)
            } catch (throwable: Throwable) {
                EASY_REWARDED.e(throwable) { "PreBid finished with exception" }
                AuctionResult.Fail(throwable.message ?: "")
            }
        }
    }
}
