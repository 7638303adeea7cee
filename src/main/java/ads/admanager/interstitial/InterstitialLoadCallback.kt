/*
 * Completes the suspended load started by AdManagerInterstitialLoader.loadAd. On success it builds
 * ad info and an AdManagerInterstitial around the SDK ad, then resumes with a success result. On
 * failure it resumes with an error result built from the mapped SDK error. Both paths resume with
 * Result.success, so the awaiting coroutine gets a result object rather than an exception.
 */
package ads.admanager.interstitial

import admob.LoadErrorMapper
import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import app.interstitial.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import interstitial2.InterstitialEventLogger
import interstitial3.InterstitialBidParams
import kotlinx.coroutines.CancellableContinuation

internal class InterstitialLoadCallback(
    private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd>>,
    private val owner: AdManagerInterstitialLoader,
    private val request: InterstitialBidParams,
    private val galdaLor: Double,
    private val requestTime: Long,
    private val adUnitId: String
) : AdManagerInterstitialAdLoadCallback() {

    override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
        // Skips all work once the awaiting coroutine is cancelled, so no wrapper is built for a
        // dropped request.
        if (continuation.isActive) {
            // galdaLor is stored as the ad's price and reported again as the result price, and
            // requestTime fills timeout.
            val adInfo = BaseAdInfo(
                adType = owner.placement,
                id = request.impressionId,
                priceValue = galdaLor,
                timeout = requestTime,
                createdAt = owner.clock.now(),
                network = owner.provider.adNetwork,
                networkPlacement = adUnitId,
            )
            val interstitial = AdManagerInterstitial(
                adInfo,
                InterstitialEventLogger(
                    adInfo,
                    true,
                    owner.settings
                )
            )
            interstitial.adManagerAd = interstitialAd
            // Attaching the callback routes later show, click and dismiss events to this wrapper's
            // state.
            interstitialAd.fullScreenContentCallback = FullScreenCallback(interstitial)

            val result = owner.successResult(
                adUnit = adUnitId,
                bid = null,
                price = galdaLor,
                ad = interstitial
            )
            // Checked again because cancellation can happen while the wrapper is being built.
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(result))
            }
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        if (continuation.isActive) {
            val status = LoadErrorMapper.toAdError(loadAdError)
            // The numeric SDK error code is passed on as the error's message text.
            val code = loadAdError.code.toString()
            val result = owner.errorResult(adUnitId, status, code)

            if (continuation.isActive) {
                continuation.resumeWith(Result.success(result))
            }
        }
    }
}
