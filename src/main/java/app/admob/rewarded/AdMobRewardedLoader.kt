/*
 * Loads one rewarded ad for a bid response and suspends until the SDK answers. It takes the price
 * and ad unit id from the response and registers a load callback through a holder that
 * cancellation can unhook. It then builds a request with network extras for dynamic pricing,
 * Amazon slots and Fyber muting, and starts the load. The callback later resumes the coroutine
 * with a success or an error result.
 */
package app.admob.rewarded

import android.os.Bundle
import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.rewarded4.RewardedAdUnit
import app.rewarded4.RewardedBidParams
import app.value.DoubleBox
import app.firstparty.DependencyHolder
import app.session.SessionTracker
import app.time.Clock
import ads.rewarded2.DefaultAdResult
import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.device.ads.DTBAdUtil
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.fyber.FyberMediationAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import java.util.logging.Level
import kotlin.math.roundToInt
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AdMobRewardedLoader(
    provider: AdMobRewardedBidWrapper,
    clock: Clock,
    val sessionTracker: SessionTracker,
    val adLogger: DependencyHolder
) : RewardedAdUnit<String, AdMobRewardedBidWrapper>(provider, clock) {

    override suspend fun loadAd(
        adResponse: Pair<DoubleBox, Any>?,
        adParams: RewardedBidParams,
        requestTime: Long,
    ): BidRequestResult<DefaultAdResult> {
        // With no response there is no ad unit to load, so an error is returned without calling
        // the SDK.
        if (adResponse == null)
            return errorResult("", AdErrorType.MISSING_AD_UNIT, null)
        val galdaLor = adResponse.first.value
        // The second element is used as the ad unit id through its string form.
        val adUnitId = adResponse.second.toString()
        logger.log(Level.CONFIG) { "[AdMobRewarded] process request with galdaLor $galdaLor & adUnit: $adUnitId" }
        return suspendCancellableCoroutine { continuation ->
            val adLoadCallback = RewardedLoadCallbackHolder()
            adLoadCallback.delegate = null
            adLoadCallback.delegate = AdMobRewardedLoadCallback(
                loader = this,
                adUnit = adParams,
                adUnitId = adUnitId,
                galdaLor = galdaLor,
                requestTime = requestTime,
                continuation = continuation,
                holder = adLoadCallback,
            )
            // On cancellation the holder drops the callback, so a late SDK answer cannot resume
            // this continuation.
            continuation.invokeOnCancellation(
                CancelLoadHandler(
                    loader = this,
                    holder = adLoadCallback,
                )
            )

            val adRequestBuilder = AdRequest.Builder()
            if (provider.settings.isDynamicEnabled) {
                val rusdBundle = Bundle()
                // The price is sent in hundredths as a whole number, e.g. 1.234 becomes 123.4 and
                // is sent as "123".
                rusdBundle.putString("rusd", (galdaLor * 100.0).roundToInt().toString())
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, rusdBundle)
            }
            // An empty slot id means no Amazon extras are attached
            val amazonSlotUuid = provider.settings.amazonAdmobConfig.rewardedSlotUuid.takeIf { it.isNotEmpty() }
            if (amazonSlotUuid != null) {
                adRequestBuilder.addNetworkExtrasBundle(
                    APSAdMobCustomEvent::class.java,
                    DTBAdUtil.createAdMobInterstitialRequestBundle(amazonSlotUuid),
                )
            }
            // Every request asks Fyber to mute video, whatever the settings.
            val fyberBundle = Bundle()
            fyberBundle.putBoolean("muteVideo", true)
            adRequestBuilder.addNetworkExtrasBundle(FyberMediationAdapter::class.java, fyberBundle)
            // The SDK gets the holder rather than the callback, so cancellation can detach the
            // callback.
            RewardedAd.load(adParams.activity, adUnitId, adRequestBuilder.build(), adLoadCallback)
        }
    }
}
