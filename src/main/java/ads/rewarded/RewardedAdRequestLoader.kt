/*
 * Loads an Ogury rewarded ad for one bid response and suspends until Ogury reports success or
 * failure. The response pair supplies the price and the ad unit id. RewardedAdLoadCallback2
 * receives the load callbacks and turns them into results, using this loader's settings, session
 * tracker, clock and provider.
 */
package ads.rewarded

import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.firstparty.DependencyHolder
import app.rewarded4.RewardedAdUnit
import app.rewarded4.RewardedBidParams
import app.session.SessionTracker
import app.value.DoubleBox
import ads.rewarded2.DefaultAdResult
import bidding.adapter2.BidServiceAdapter
import com.ogury.ad.OguryRewardedAd
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.logging.Level

internal class RewardedAdRequestLoader(adapterAdapter: BidServiceAdapter) :
    RewardedAdUnit<String, RewardedAdProvider>(
        adapterAdapter.service,
        adapterAdapter.provider.mediatorStore.clock
    ) {
    val adSettings: DependencyHolder
    val sessionTracker: SessionTracker

    /**
     * Settings and session tracker are taken from the adapter's provider so that load callbacks
     * can pass them to each new controller.
     */
    init {
        adSettings = adapterAdapter.provider.mediatorStore
        sessionTracker = adapterAdapter.provider.sessionTracker
    }

    override suspend fun loadAd(
        response: Pair<DoubleBox, Any>?,
        params: RewardedBidParams,
        timeoutMs: Long
    ): BidRequestResult<DefaultAdResult> {
        val bidParams = params as RewardedBidParams
        // Without a response there is no ad unit. An error result with an empty ad unit id is
        // returned, and Ogury is never called.
        if (response == null) {
            return errorResult(adUnit = "", error = AdErrorType.MISSING_AD_UNIT, message = null)
        }
        // The first item is the price and the second is turned into the ad unit id. For example, a
        // box holding 1.5 paired with "abc" gives price 1.5 and ad unit "abc".
        val galdaLor = response.first.value
        val adUnitId = response.second.toString()
        if (logger.isEnabled) {
            logger.javaLogger.log(
                Level.CONFIG,
                "[OguryRewarded] process request with galdaLor $galdaLor & adUnit: $adUnitId"
            )
        }
        // The ad is built with the request's activity. The callback is set as its listener before
        // load() is called, so the load outcome reaches this continuation.
        return suspendCancellableCoroutine { continuation ->
            OguryRewardedAd(
                bidParams.activity,
                adUnitId
            ).apply {
                setListener(
                    RewardedAdLoadCallback2(
                        continuation = continuation,
                        requestLoader = this@RewardedAdRequestLoader,
                        bidParams = bidParams,
                        galdaLor = galdaLor,
                        timeoutMs = timeoutMs,
                        adUnitId = adUnitId
                    )
                )
            }.load()
        }
    }
}
