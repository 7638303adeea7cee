/*
 * Receives the Fyber spot's request outcome and resumes the loader's suspended coroutine, but only
 * while that coroutine is still active. On failure it destroys the spot if the flag is still set,
 * maps the error code and resumes with an error result. On success it builds the ad info, event
 * logger and MiterixInterstitial, and wires up the fullscreen controller and events listener. It
 * then clears the shared flag before resuming with a success result.
 */
package adapter.fyber

import app.data.model.BidRequestResult
import app.interstitial.InterstitialAd
import app.impression.BaseAdInfo
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import miterix.MiterixErrorMapper
import interstitial2.InterstitialEventLogger
import interstitial3.InterstitialBidParams
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class SpotRequestListener(
    private val loader: MiterixInterstitialLoader,
    private val placement: InterstitialBidParams,
    private val galdaLor: Double,
    private val requestTime: Long,
    private val spotId: String,
    private val completed: AtomicBoolean,
    private val continuation: CancellableContinuation<BidRequestResult<InterstitialAd>>,
    private val spot: InneractiveAdSpot
) : InneractiveAdSpot.RequestListener {
    override fun onMiterixFailedAdRequest(adSpot: InneractiveAdSpot, errorCode: InneractiveErrorCode) {
        // The flag stays true unless success ran, so a failure releases the spot here; the
        // cancellation handler checks the same flag.
        if (completed.get()) spot.destroy()
        val failResult = loader.errorResult(
            adUnit = spotId,
            error = MiterixErrorMapper.mapErrorCode(errorCode),
            message = errorCode.toString(),
        )
        // The isActive check skips resuming a continuation that was already cancelled or resumed,
        // since resuming it twice would throw.
        if (continuation.isActive) continuation.resume(failResult)
    }

    override fun onMiterixSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        // The timeout takes the request time passed in by the loader, and createdAt is read from
        // the loader's clock at the moment of success.
        val properties = BaseAdInfo(
            adType = loader.placement,
            id = placement.impressionId,
            priceValue = galdaLor,
            timeout = requestTime,
            createdAt = loader.clock.now(),
            network = loader.provider.adNetwork,
            networkPlacement = spotId,
        )

        val eventLogger = InterstitialEventLogger(
            properties,
            true,
            loader.settings
        )
        val interstitial = MiterixInterstitial(properties, eventLogger)
        // A selected controller of any other type becomes null, which leaves the interstitial with
        // no unit, so its show returns false.
        val unitController = adSpot.selectedUnitController as? InneractiveFullscreenUnitController
        interstitial.fullscreenUnit = unitController

        val eventsListener = FullscreenEventsListener(interstitial, properties)
        unitController?.setEventsListener(eventsListener)

        val result = loader.successResult(spotId, null, galdaLor, interstitial)
        // The flag is cleared before resuming so a later cancellation no longer destroys the spot,
        // which the interstitial now relies on.
        completed.set(false)
        if (continuation.isActive) continuation.resume(result)
    }

}
