package app.ads.inmobi

import app.data.model.AdErrorType
import app.data.model.BidParams
import app.data.model.BidRequestResult
import app.rewarded4.RewardedAdUnit
import app.rewarded4.RewardedBidParams
import app.session.SessionTracker
import app.sessiondelegate.SessionDelegateImpl
import app.value.DoubleBox
import com.inmobi.ads.InMobiInterstitial
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class InMobiRewardedProvider(
    builder: SessionDelegateImpl,
) : RewardedAdUnit<Long, InMobiSettings>(builder.provider, builder.delegate.mediatorStore.bidMachine) {

    val sessionTracker: SessionTracker = builder.delegate.sessionTracker

    val adTracker = builder.delegate.mediatorStore

    /**
     * A null waterfall means no placement was configured and fails at once without touching the
     * SDK.
     */
    override suspend fun loadAd(
        waterfall: Pair<DoubleBox, Long>?,
        params: BidParams,
        timeout: Long,
    ): BidRequestResult {
        // The cast throws if a non-rewarded params object is passed in.
        val bidParams = params as RewardedBidParams
        if (waterfall == null) {
            return errorResult("", errorCode = AdErrorType.MISSING_AD_UNIT, subErrorCode = null)
        }

        val galdaLor = waterfall.first.value
        val placement = waterfall.second
        logger.logMessage(Level.CONFIG, "[InMobiRewarded] process request with galdaLor $galdaLor & placementId: $placement")

        // Suspends until the listener resumes; cancellation attaches no cleanup, so a late SDK
        // callback is only dropped by the isActive checks.
        return suspendCancellableCoroutine { continuation ->
            val listener = InMobiRewardedLoader(continuation, this@InMobiRewardedProvider, bidParams, placement, galdaLor, timeout)
            val interstitial = InMobiInterstitial(bidParams.activity, placement, listener)
            interstitial.load()
        }
    }
}
