/*
 * Receives the Pangle SDK load callbacks for one request and finishes the suspended loadAd call.
 * On success it stores the ad in the shared holder, builds a BaseAdInfo and a PangleInterstitial
 * that owns the SDK ad, and resumes with a success result. On error it resumes with an
 * UNKNOWN_SDK_ERROR result that carries the SDK code.
 */
package ads.pangle.interstitial

import app.data.model.BidRequestResult
import app.data.model.AdErrorType
import app.impression.BaseAdInfo
import app.interstitial.InterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import interstitial2.InterstitialEventLogger
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import interstitial3.InterstitialBidParams
import java.util.concurrent.atomic.AtomicBoolean

internal class PangleLoadListener(
    private val loader: PangleInterstitialLoader,
    private val spotId: String,
    private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd>>,
    private val adHolder: Ref.ObjectRef<PAGInterstitialAd>,
    private val priceRequest: InterstitialBidParams,
    private val galdaLor: Double,
    private val requestTime: Long,
    private val isLoading: AtomicBoolean
) : PAGInterstitialAdLoadListener {

    override fun onAdLoaded(ad: PAGInterstitialAd?) {
        // If the ad is null, nothing is stored and the continuation is not resumed from this
        // callback.
        if (ad != null) {
            adHolder.element = ad
            val adInfo = BaseAdInfo(
                adType = loader.placement,
                id = priceRequest.impressionId,
                network = loader.controller.adNetwork,
                networkPlacement = spotId,
                priceValue = galdaLor,
                timeout = requestTime,
                createdAt = loader.clock.now()
            )
            val result = loader.successResult(
                spotId,
                null,
                galdaLor,
                PangleInterstitial(
                    adInfo,
                    InterstitialEventLogger(adInfo, true, loader.eventLogger)
                ).apply {
                    pangleAd = adHolder.element
                    // Routes the SDK's show, click and dismiss callbacks to the wrapper's state
                    // transitions.
                    pangleAd?.setAdInteractionListener(InterstitialInteractionListener(this))
                }
            )
            isLoading.set(false)
            // Skips resuming a continuation that has already been cancelled or completed.
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }

    override fun onError(code: Int, message: String) {
        // The SDK code is passed on as text, so code 40 becomes "40".
        val result = loader.errorResult(
            spotId,
            AdErrorType.UNKNOWN_SDK_ERROR,
            code.toString()
        )
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
