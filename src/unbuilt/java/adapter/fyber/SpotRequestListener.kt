package adapter.fyber

import app.data.model.BidRequestResult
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

class SpotRequestListener(
    private val loader: MiterixInterstitialLoader,
    private val placement: InterstitialBidParams,
    private val galdaLor: Double,
    private val requestTime: Long,
    private val spotId: String,
    private val completed: AtomicBoolean,
    private val continuation: CancellableContinuation<BidRequestResult>,
    private val spot: InneractiveAdSpot
) : InneractiveAdSpot.RequestListener {
    override fun onMiterixFailedAdRequest(adSpot: InneractiveAdSpot, errorCode: InneractiveErrorCode) {
        // The spot is destroyed unless a success already cleared the flag, which would mean it now
        // belongs to an interstitial.
        if (completed.get()) spot.destroy()
        val failResult = loader.createFailResult(
            adId = spotId,
            errorType = MiterixErrorMapper.mapErrorCode(errorCode),
            errorMessage = errorCode.toString(),
        )
        // Resume only while active, since a continuation that is already resumed throws if resumed
        // again.
        if (continuation.isActive) continuation.resume(failResult)
    }

    override fun onMiterixSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        // price is the request floor, not a price reported by the SDK.
        val properties = BaseAdInfo(
            type = loader.adType,
            impressionId = placement.impressionId,
            price = galdaLor,
            requestTime = requestTime,
            responseTime = loader.clock.now(),
            networkName = loader.adProvider.getAdNetwork(),
            placementId = spotId,
        )

        val eventLogger = InterstitialEventLogger(
            adInfo = properties,
            isSmash = true,
            config = loader.config
        )
        val interstitial = MiterixInterstitial(adInfo = properties, listener = eventLogger)
        // A unit that is not fullscreen gives null, leaving the interstitial without a unit, so
        // its show returns false.
        val unitController = adSpot.selectedUnitController as? InneractiveFullscreenUnitController
        interstitial.fullscreenUnit = unitController

        val eventsListener = FullscreenEventsListener(interstitial, properties)
        unitController?.setEventsListener(eventsListener)

        val result = loader.createSuccessResult(spotId, null, galdaLor, interstitial)
        // Cleared before resuming, so a later cancellation or failure callback no longer destroys
        // a spot now owned by the interstitial.
        completed.set(false)
        if (continuation.isActive) continuation.resume(result)
    }

}
