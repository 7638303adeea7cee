/*
 * Receives the load outcome of one IronSource instance and turns it into a BidRequestResult for
 * the suspended loadAd call. When the ad is ready it builds ad metadata from the loader and
 * request, wraps it in an IronSourceInterstitial and resumes with a success result priced at
 * galdaLor. On failure it maps the SDK error and resumes with an error result. Both paths remove
 * this callback from the shared router first, so later events for the instance stop reaching it.
 */
package network.ironsource

import ads.ironsource.InterstitialListenerBase
import ads.ironsource.IronSourceListenerRouter
import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import app.interstitial.InterstitialAd2
import app.networks.IronSourceErrorMapper
import com.ironsource.mediationsdk.logger.IronSourceError
import interstitial2.InterstitialEventLogger
import interstitial3.InterstitialBidParams
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class IronSourceLoadCallback(
        instanceId: String,
        private val loader: IronSourceInterstitialLoader,
        private val request : InterstitialBidParams,
        private val galdaLor : Double,
        private val timeoutMillis: Long,
        private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd2>>
) : InterstitialListenerBase(instanceId) {


    override fun onInterstitialAdReady(instanceId: String) {
        val adType = loader.placement
        val impressionId = request.impressionId
        // The creation time is taken when the SDK reports ready, not when the request was sent.
        val createdAt = loader.clock.now()
        val mediator = loader.provider.adNetwork

        val adInfo = BaseAdInfo(
            adType = adType,
            id = impressionId,
            priceValue = galdaLor,
            timeout = timeoutMillis,
            createdAt = createdAt,
            network = mediator,
            networkPlacement = instanceId
        )
        val eventLogger = InterstitialEventLogger(
            adInfo,
            true,
            loader.services
        )

        // Removed before the IronSourceInterstitial is built, because that object's init registers
        // its own listener for the same instance id in the same router.
        IronSourceListenerRouter.interstitialListeners -= this
        val ad = IronSourceInterstitial(adInfo, eventLogger, instanceId)
        val result = loader.successResult(
            instanceId,
            null,
            galdaLor,
            ad
        )

        // isActive skips a continuation already cancelled or resumed; a second resume would throw.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) {
        IronSourceListenerRouter.interstitialListeners -= this
        // The mapped error type goes with the raw SDK error code, turned into a string.
        val errorResult = loader.errorResult(
            instanceId,
            IronSourceErrorMapper.mapError(error),
            error.errorCode.toString()
        )

        if (continuation.isActive) {
            continuation.resume(errorResult)
        }
    }

}
