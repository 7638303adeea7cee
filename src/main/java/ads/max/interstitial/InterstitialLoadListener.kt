/*
 * Turns the MAX SDK's load callbacks for one interstitial request into the InterstitialResult that
 * resumes the coroutine suspended in MaxInterstitialLoader.loadSuspending. A failure records the
 * error on the loader, tears the ad down and returns a Failure. A success wraps the ad, closes the
 * attempt on the loader's tracker and returns a Success priced as eCPM.
 */
package ads.max.interstitial

import ads.max.MaxWrapperAd
import ads.max.WaterfallMapper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.AdType2
import app.impression.ImpressionId
import bidresult.CustomFloorData
import kotlinx.coroutines.CancellableContinuation
import interstitial2.InterstitialEventLogger
import interstitial5.InterstitialResult
import app.value.DoubleBox

internal class InterstitialLoadListener(
    private val placement: ImpressionId,
    private val loadTimestamp: Long,
    private val loader: MaxInterstitialLoader,
    private val auctionInfo: CustomFloorData,
    private val adUnitId: String,
    private val continuation: CancellableContinuation<InterstitialResult>,
    private val interstitialAd: MaxInterstitialAd,
) : MaxAdEventAdapter() {

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Stored before resuming, so the loader's next load() can pass its message to
        // finishAttempt as the fail reason.
        loader.lastError = error

        // Both listeners are detached before destroy, so this failed ad no longer holds this
        // listener or the revenue listener.
        interstitialAd.apply {
            setListener(null)
            setRevenueListener(null)
            destroy()
        }

        val errorMessage = error.message

        val result = InterstitialResult.Failure(
            error = errorMessage,
            details = WaterfallMapper.toWaterfallReport(
                error.waterfall,
                placement,
                AdType2.INTERSTITIAL
            )
        )
        // The coroutine may already be cancelled or resumed, and resuming a completed continuation
        // throws, so resume only while it is active.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(result))
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        // The load end time comes from the loader's clock here, whereas the revenue listener
        // passes -1 for it.
        val adUnit = MaxWrapperAd.fromMaxAd(
            ad,
            AdType2.INTERSTITIAL,
            placement,
            loadTimestamp,
            loader.clock.now(),
            auctionInfo,
            adUnitId,
            null
        )

        val loggerDi = loader.loggerDi
        val eventSender = InterstitialEventLogger(adUnit, false, loggerDi)

        // Closes the attempt under the loader's config with no fail reason.
        loader.controllerAttemptTracker.finishAttempt(
            loader.config,
            adUnit,
            null,
            auctionInfo,
            mediationType = adUnit.mediatorType
        )

        val maxInterstitial = MaxInterstitial(
            adUnit,
            eventSender,
            interstitialAd,
            loader.priceSource,
            loader.clock
        )

        // Example: a revenue of 0.0025 per impression becomes a price of 2.5.
        val result = InterstitialResult.Success(
            ad = maxInterstitial,
            details = WaterfallMapper.toWaterfallReport(
                ad.waterfall,
                placement,
                AdType2.INTERSTITIAL
            ),
            // revenue per impression scaled to eCPM
            price = DoubleBox(ad.revenue * 1000.0)
        )
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(result))
        }
    }
}
