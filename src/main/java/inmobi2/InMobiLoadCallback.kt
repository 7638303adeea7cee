/*
 * Receives the InMobi load outcome for one request and resumes the waiting loader coroutine with a
 * BidRequestResult. A failure maps the InMobi status to an AdErrorType and keeps the raw status
 * code as text. A success builds impression info from the request, price and creative, then wraps
 * the SDK object in an InMobiInterstitialAd that has an event logger. Its listener is switched so
 * that later display events drive that ad.
 */
package inmobi2

import app.data.model.BidRequestResult
import app.interstitial.InterstitialAd
import app.impression.BaseAdInfo
import app.inmobi.InMobiStatusMapper
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import interstitial2.InterstitialEventLogger
import interstitial3.InterstitialBidParams
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class InMobiLoadCallback(
    val continuation: CancellableContinuation<BidRequestResult<InterstitialAd>>,
    val adapter: InMobiInterstitialLoader,
    val request: InterstitialBidParams,
    val placementId: Long,
    val galdaLor: Double,
    val timeout: Long
) : InterstitialAdEventListener() {

    override fun onAdLoadFailed(
        interstitial: InMobiInterstitial,
        inMobiAdRequestStatus: InMobiAdRequestStatus
    ) {
        // Returns early when the coroutine has been cancelled or already resumed, so nothing is
        // mapped for a request no one waits for.
        if (!continuation.isActive) return
        val result = adapter.errorResult(
            placementId.toString(),
            InMobiStatusMapper.mapStatus(inMobiAdRequestStatus),
            inMobiAdRequestStatus.statusCode.toString()
        )
        // Checked again just before resuming, in case the coroutine was cancelled while the result
        // was being built.
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onAdLoadSucceeded(
        interstitial: InMobiInterstitial,
        adMetaInfo: AdMetaInfo
    ) {

        if (!continuation.isActive) return

        val placement = adapter.placement

        // createdAt is taken from the loader's clock at the moment of success. The price is the
        // auction value passed in, not a value reported by InMobi.
        val adInfo = app.impression.BaseAdInfo(
            adType = placement,
            id = request.impressionId,
            priceValue = galdaLor,
            timeout = timeout,
            createdAt = adapter.clock.now(),
            network = adapter.provider.adNetwork,
            networkPlacement = placementId.toString(),
            creativeId = adMetaInfo.creativeID
        )

        val listener = InterstitialEventLogger(
            adInfo,
            true,
            adapter.adConfig
        )

        // The bid id is the placement ID as text, so placement 12345 gives bid id "12345".
        val bidId = placementId.toString()

        val result = adapter.successResult(
            bidId,
            null,
            galdaLor,
            InMobiInterstitialAd(adInfo, listener).apply {
                this.interstitial = interstitial
                // Replaces this load callback as the SDK object's listener, so display events from
                // now on become transitions on the new ad.
                interstitial.setListener(InMobiInterstitialListener(ad = this))
            }
        )
        if (continuation.isActive) continuation.resume(result)
    }
}
