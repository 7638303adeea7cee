/*
 * Loads InMobi rewarded ads. The waterfall entry supplies galdaLor, later used as the ad's
 * priceValue, and a numeric placement id. A fresh InMobiInterstitial is then created with an
 * InMobiRewardedLoader as its listener, and the call suspends until that listener resumes it with
 * a success or error result.
 */
package app.ads.inmobi

import app.data.model.AdErrorType
import ads.rewarded2.DefaultAdResult
import app.data.model.BidRequestResult
import app.firstparty.DependencyHolder
import app.rewarded4.RewardedAdUnit
import app.rewarded4.RewardedBidParams
import app.session.SessionTracker
import app.value.DoubleBox
import com.inmobi.ads.InMobiInterstitial
import app.time.Clock
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class InMobiRewardedProvider(
    provider: InMobiSettings,
    clock: Clock,
    val sessionTracker: SessionTracker,
    val adTracker: DependencyHolder,
) : RewardedAdUnit<Long, InMobiSettings>(provider, clock) {

    override suspend fun loadAd(
        waterfall: Pair<DoubleBox, Any>?,
        bidParams: RewardedBidParams,
        timeout: Long,
    ): BidRequestResult<DefaultAdResult> {
        // Without a waterfall entry there is no placement, so the request fails at once with an
        // empty id.
        if (waterfall == null) {
            return errorResult("", AdErrorType.MISSING_AD_UNIT, null)
        }

        val galdaLor = waterfall.first.value
        // The second value must print as a whole number: for example, "1234" gives 1234L. Any
        // other text makes toLong throw NumberFormatException out of loadAd.
        val placement = waterfall.second.toString().toLong()
        logger.log(Level.CONFIG) { "[InMobiRewarded] process request with galdaLor $galdaLor & placementId: $placement" }

        return suspendCancellableCoroutine { continuation ->
            val listener = InMobiRewardedLoader(continuation, this@InMobiRewardedProvider, bidParams, placement, galdaLor, timeout)
            val interstitial = InMobiInterstitial(bidParams.activity, placement, listener)
            interstitial.load()
        }
    }
}
