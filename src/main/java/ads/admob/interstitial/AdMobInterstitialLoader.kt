/*
 * Loads one AdMob interstitial per bid request and suspends until the SDK load callback resumes
 * with a success or error result. loadAd creates a LoadCallbackHolder whose delegate, an
 * AdMobLoadCallback, holds the continuation, and registers a cancel handler that clears that
 * delegate. It then builds the AdRequest with an optional price floor, optional APS extras and
 * Fyber extras before calling InterstitialAd.load. The SDK only ever sees the holder, so
 * cancellation cuts its link to the continuation.
 */
package ads.admob.interstitial

import android.os.Bundle
import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.events2.EventComponents
import app.interstitial.InterstitialAd as InterstitialAd2
import app.value.DoubleBox
import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.device.ads.DTBAdUtil
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.fyber.FyberMediationAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import interstitial3.BaseInterstitialProvider
import interstitial3.InterstitialBidParams
import app.time.Clock
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.logging.Level
import kotlin.math.roundToInt

internal class AdMobInterstitialLoader(
    provider: AdMobWrapper,
    clock: Clock,
    val settings: EventComponents
) : BaseInterstitialProvider<String, AdMobWrapper>(provider, clock) {

    override suspend fun loadAd(
        adUnit: Pair<DoubleBox, Any>?,
        request: InterstitialBidParams,
        startTime: Long
    ): BidRequestResult<InterstitialAd2> {
        // A null ad unit returns an error result with an empty unit id, and the SDK is never
        // called.
        if (adUnit == null) {
            return errorResult(
                adUnit = "",
                error = AdErrorType.MISSING_AD_UNIT,
                null
            )
        }
        // The DoubleBox value is the price, used for the floor and later reported as the bid
        // price; the second element becomes the ad unit id through toString.
        val galdaLor = adUnit.first.value
        val adUnitId = adUnit.second.toString()
        logger.log(Level.CONFIG) { "[AdMobInter] process request with galdaLor $galdaLor & adUnit: $adUnitId" }

        return suspendCancellableCoroutine { continuation ->
            val holder = LoadCallbackHolder()
            holder.delegate = AdMobLoadCallback(
                loader = this,
                request = request,
                adUnitId = adUnitId,
                galdaLor = galdaLor,
                startTime = startTime,
                continuation = continuation,
                holder = holder
            )
            // Registered before the load starts, so a cancel at any later point clears the
            // delegate.
            continuation.invokeOnCancellation(LoadCancelHandler(this, holder))

            val adRequest = AdRequest.Builder()
            // Price floor is passed to AdMob in hundredths
            if (provider.settings.isDynamicEnabled) {
                val networkBundle = Bundle()
                // For example galdaLor 1.237 becomes 123.7 and is rounded to "124".
                val revenueString = (galdaLor * 100).roundToInt().toString()
                networkBundle.putString("rusd", revenueString)
                adRequest.addNetworkExtrasBundle(
                    AdMobAdapter::class.java,
                    networkBundle
                )
            }
            // An empty slot uuid counts as unset, so no APS bundle is added.
            val aps = provider.settings.amazonAdmobConfig.interstitialSlotUuid.takeIf { it.isNotEmpty() }
            if (aps != null) {
                adRequest.addNetworkExtrasBundle(
                    APSAdMobCustomEvent::class.java,
                    DTBAdUtil.createAdMobInterstitialRequestBundle(aps)
                )
            }

            // Mute Fyber video ads
            val fyberBundle = Bundle()
            fyberBundle.putBoolean("muteVideo", true)
            adRequest.addNetworkExtrasBundle(FyberMediationAdapter::class.java, fyberBundle)

            InterstitialAd.load(request.activity, adUnitId, adRequest.build(), holder)
        }
    }
}
