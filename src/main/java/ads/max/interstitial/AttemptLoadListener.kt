package ads.max.interstitial

import ads.max.MaxWrapperAd
import ads.max.WaterfallMapper
import app.impression.ImpressionId
import app.value.DoubleBox
import bidresult.CustomFloorData
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.AdType2
import interstitial2.InterstitialEventLogger
import interstitial5.InterstitialResult
import kotlinx.coroutines.CancellableContinuation

/**
 * Load callbacks of one main-floor attempt: a failure keeps the MAX error on the loader and
 * releases the ad; a fill finishes the attempt and resumes with the ad at its eCPM.
 */
internal class AttemptLoadListener(
    private val placement: ImpressionId,
    private val loadTimestamp: Long,
    private val loader: MainFloorsInterstitialMaxMediatorLoader,
    private val auctionInfo: CustomFloorData,
    private val adUnitId: String,
    private val continuation: CancellableContinuation<InterstitialResult>,
    private val interstitialAd: MaxInterstitialAd,
) : MaxAdEventAdapter() {

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        loader.loadError = error
        interstitialAd.apply {
            setListener(null)
            setRevenueListener(null)
            destroy()
        }
        val result = InterstitialResult.Failure(
            error.message,
            WaterfallMapper.toWaterfallReport(error.waterfall, placement, AdType2.INTERSTITIAL)
        )
        if (continuation.isActive) continuation.resumeWith(Result.success(result))
    }

    override fun onAdLoaded(ad: MaxAd) {
        val adUnit = MaxWrapperAd.fromMaxAd(
            ad, AdType2.INTERSTITIAL, placement, loadTimestamp, loader.clock.now(), auctionInfo, adUnitId, null
        )
        loader.controllerAttemptTracker.finishAttempt(
            loader.mediator, adUnit, null, auctionInfo, mediationType = adUnit.mediatorType
        )
        val maxInterstitial = MaxInterstitial(
            adUnit, InterstitialEventLogger(adUnit, false, loader.loggerDi), interstitialAd, null, loader.clock
        )
        val result = InterstitialResult.Success(
            maxInterstitial,
            WaterfallMapper.toWaterfallReport(ad.waterfall, placement, AdType2.INTERSTITIAL),
            DoubleBox(ad.revenue * 1000.0)
        )
        if (continuation.isActive) continuation.resumeWith(Result.success(result))
    }
}
