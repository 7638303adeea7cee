/*
 * Drives MAX interstitial loading for the mediator layer. loadSuspending creates a
 * MaxInterstitialAd and attaches a revenue listener and a load listener that both call back into
 * this loader. It then applies extra parameters and an optional floor, and suspends until the load
 * listener resumes it with an InterstitialResult. load() is the synchronous side: it cancels any
 * running job and flushes a pending bidding attempt to the attempt logger. When completion
 * succeeds or the threshold is ignored, it also tears down the current ad and closes the attempt.
 * The listeners read clock, loggerDi, config, priceSource and controllerAttemptTracker from this
 * class, so these members are shared state.
 */
package ads.max.interstitial

import ads.max.ImpressionListener
import ads.max.PriceExtras
import android.app.Activity
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import app.bidding2.BiddingAttemptDataImpl
import app.events2.EventComponents
import app.cyvonor.ControllerAttemptTracker
import com.lorrafen.ads.AdConfig2
import app.mediator.auction.BaseMediatorLoader
import lifecycle.ApplicationTracker
import app.ads.config2.MediatorConfig
import app.time.Clock
import app.analytics.bidding.CyvoNorListener
import interstitiallog.InterstitialLog
import app.interstitial.InterstitialAd2
import app.impression.ImpressionId
import mediator.MediatorResult
import app.value.DoubleBox
import app.pricing.GaldaLorSource
import bidresult.CustomFloorData
import interstitial5.InterstitialMediatorParams
import interstitial5.InterstitialResult
import kotlinx.coroutines.suspendCancellableCoroutine

internal abstract class MaxInterstitialLoader(
    activity: Activity,
    val eventSender: ImpressionListener,
    private val gate: MediatorConfig,
    val clock: Clock,
    private val attemptLogger: CyvoNorListener?,
    val loggerDi: EventComponents,
    val controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationTracker
) : BaseMediatorLoader<InterstitialAd2, InterstitialMediatorParams>(applicationTracker) {

    /**
     * Holds only the latest ad: each loadSuspending call replaces it, and load() destroys and
     * clears it.
     */
    private var interstitialAd: MaxInterstitialAd? = null

    private val activity: Activity = activity

    var pendingAttempt: BiddingAttemptDataImpl? = null

    open val config: AdConfig2 = AdConfig2.MAX_MULTI

    /** Counts the shown ad's impression for the price ceiling (the non-bidding main load). */
    open val priceSource: GaldaLorSource? = null

    override fun load(ignoreThreshold: Boolean): MediatorResult<InterstitialAd2> {
        // Cancels the load job still in flight, if there is one.
        loadJob?.cancel(null)

        // An attempt with no bidding entries is dropped without logging, and any other attempt
        // goes to the attempt logger. Either way it is cleared below.
        pendingAttempt?.let {
            if (it.bidding.isEmpty()) {
                pendingAttempt = null
            }

            pendingAttempt?.let { attemptLogger?.track(it) }
        }
        pendingAttempt = null

        // completeWith is evaluated first, so the Failure is offered even when ignoreThreshold is
        // true. Teardown runs when completeWith returns true or the threshold is ignored.
        if (completeWith(InterstitialResult.Failure(this.getErrorReason())) || ignoreThreshold) {
            interstitialAd?.let { ad ->
                InterstitialLog.fine("MaxMediatorLoader destroy interstitial")
                ad.setListener(null)
                ad.destroy()
            }
            interstitialAd = null
            // The fail reason is the message stored by onAdLoadFailed, or null when loadSuspending
            // reset it and no failure followed.
            controllerAttemptTracker.finishAttempt(config, failReason = lastError?.message)
        }

        return getResult()
    }

    suspend fun loadSuspending(
        adUnitId: String,
        floorPrice: DoubleBox?,
        auctionInfo: CustomFloorData,
        placement: ImpressionId,
        extras: Map<String, String?> = emptyMap(),
    ): InterstitialResult = suspendCancellableCoroutine { continuation ->
        val loadTimestamp: Long = clock.now()

        // Both listeners get the same loadTimestamp, so impression and load reports share one
        // start time.
        interstitialAd = MaxInterstitialAd(adUnitId, activity).apply {
            setRevenueListener(
                InterstitialRevenueListener(
                    loader = this@MaxInterstitialLoader,
                    placement = placement,
                    loadTimestamp = loadTimestamp,
                    auctionInfo = auctionInfo,
                    adUnitId = adUnitId,
                )
            )

            setListener(
                InterstitialLoadListener(
                    placement = placement,
                    loadTimestamp = loadTimestamp,
                    loader = this@MaxInterstitialLoader,
                    auctionInfo = auctionInfo,
                    adUnitId = adUnitId,
                    continuation = continuation,
                    interstitialAd = this,
                )
            )

            // The extras are merged over the gate's preBidBannerConfig, and a key present in both
            // takes the value from extras.
            for ((key, data) in gate.preBidBannerConfig + extras) {
                setExtraParameter(key, data)
            }
            floorPrice?.let { galdaLor ->
                with(PriceExtras) { setPrice(galdaLor.value) }
            }

            // Cleared just before loadAd, so an error from an earlier request is not reported for
            // this one.
            lastError = null
            loadAd()
        }
    }
}
