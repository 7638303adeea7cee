/*
 * Loads a MAX interstitial by trying each main floor in turn, with a new ad object per floor,
 * inside a coroutine scope that also runs a TMax timer. loadSuspending starts the controller
 * attempt. Its loop then waits for the foreground, loads a floor, and either completes with
 * success or waits a retry delay before the next floor. load cancels the loop, tears down the last
 * ad and finishes the attempt, and the loop calls it on every exit path.
 */
package ads.max.interstitial

import app.cyvonor.ControllerAttemptTracker
import android.app.Activity
import lifecycle.ApplicationTracker
import valsanor.GaldaLor
import valsanor.toFloors
import bidresult.CustomFloorData
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.AdConfig2
import app.ads.config2.BiddingConfig
import app.ads.config2.MediatorConfig
import app.events2.EventComponents
import flow.AppDispatchers
import app.impression.ImpressionId
import app.interstitial.InterstitialAd2
import interstitial5.InterstitialMediatorParams
import interstitial5.InterstitialResult
import app.time.Clock
import java.util.logging.Level
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import mediator.MediatorResult
import ads.max.AppLovinSdkAdapter
import ads.max.PriceExtras
import ads.max.PriceExtras.toExtraPair
import logging.MaxLog
import app.mediator.auction.BaseMediatorLoader
import ads.control.RetryDelay
import app.waterfall.WaterfallListener

/**
 * Main floors waterfall: only main floors from [BiddingConfig]; each floor is loaded alone via
 * [MaxInterstitialAd.loadAd] with [setInterstitialPrice] (no ladder).
 *
 * Runs in [coroutineScope]: TMax timer, app in foreground before each [loadAttempt],
 * delays between floors. On success: reset retry timeout and return (no second cycle).
 * When all floors fail: complete with failure and finish the attempt.
 */
internal class MainFloorsInterstitialMaxMediatorLoader(
    private val activity: Activity,
    val revenueTracker: AppLovinSdkAdapter,
    private val extraParams: MediatorConfig,
    private val biddingConfig: BiddingConfig,
    val loggerDi: EventComponents,
    val clock: Clock,
    private val amazonLoader: AmazonMediatorLoader,
    val controllerAttemptTracker: ControllerAttemptTracker,
    waterfallAttemptLogger: WaterfallListener,
    private val adRetryTimeout: RetryDelay,
    applicationTracker: ApplicationTracker,
) : BaseMediatorLoader<InterstitialAd2, InterstitialMediatorParams>(
    applicationTracker
) {
    private val waterfallLogger: WaterfallListener = waterfallAttemptLogger
    val mediator = AdConfig2.MEDIATOR
    /**
     * Assigned after each loadAd call, so it holds the ad of the latest floor tried; load destroys
     * this one.
     */
    var interstitialAd: MaxInterstitialAd? = null
    /**
     * Copied into lastError whenever the floor loop exits. loadAttempt clears lastError before
     * each load but leaves this field as it is.
     */
    var loadError: MaxError? = null

    /**
     * Cancels any running floor loop first. It then destroys the ad and finishes the controller
     * attempt with lastError's message when completeWith accepts the failure or force is set.
     * getResult is returned either way.
     */
    override fun load(force: Boolean): MediatorResult<InterstitialAd2> {
        loadJob?.cancel()
        if (completeWith(InterstitialResult.Failure(getErrorReason())) || force) {
            interstitialAd?.let { ad ->
                easyLog(TAG) { "Mode(5) destroy interstitial" }
                // Listeners are detached before destroy so the ad no longer references this loader
                // or a pending continuation.
                ad.setListener(null)
                ad.setRevenueListener(null)
                ad.destroy()
            }; interstitialAd = null
            controllerAttemptTracker.finishAttempt(
                mediator,
                failReason = lastError?.message
            )
        }; return getResult()
    }

    override suspend fun loadSuspending(
        params: InterstitialMediatorParams,
        impressionId: ImpressionId,
    ) {
        val mainStrings = biddingConfig.mainFloors
        // With no main floors, no controller attempt is started; the call ends at once through
        // load(false).
        if (mainStrings.isEmpty()) {
            easyLog(TAG) { "Mode(5): main floors empty -> disabled" }; load(false); return
        }
        val floors = toFloors(biddingConfig)
        // The attempt is tagged with the first main floor string, marked by the two flags passed
        // to CustomFloorData.
        controllerAttemptTracker.startAttempt(
            mediator,
            CustomFloorData(mainStrings.first(), true, false)
        )
        // The coroutineScope returns only after both children end; loadJob is set as soon as the
        // floor loop starts, and the TMax timer is cancelled when that loop ends.
        coroutineScope {
            // The TMax timer runs on the IO dispatcher in parallel with the floor loop.
            val tMaxJob = launch(AppDispatchers.ioContext) {
                scheduleTMax(params.timeoutMillis, params.timeoutEnabled)
            }; loadJob = launch {
            for ((i, floor) in floors.withIndex()) {
                waitForeground()
                // isActive is checked after waiting for the foreground, since load can cancel
                // loadJob meanwhile. The loop then records loadError and ends through load(false).
                if (!isActive) {
                    easyLog(TAG) { "Mode(5): interrupted, skip main load cycle" }; lastError =
                        loadError; load(false); return@launch
                }
                easyLog(TAG) { "Mode(5): try to load main ad with floor ${floor.price}" }
                val adResult = loadAttempt(params.mediatorAdUnit, floor, impressionId)
                // Waterfall info is reported only while no result has been completed yet.
                if (!isCompleted()) adResult.waterfallInfo()?.let { info -> waterfallLogger.onWaterfallInfo(info) }
                if (adResult is InterstitialResult.Success) {
                    // A success resets the same RetryDelay whose nextDelay spaces out failed
                    // floors.
                    adRetryTimeout.reset()
                    easyLog(TAG) { "Mode(5): return $adResult" }
                    completeWith(adResult)
                    lastError = loadError
                    load(false)
                    return@launch
                }
                // No delay follows the last floor. With three floors, delays run after floors 0
                // and 1 only.
                if (i < floors.lastIndex) {
                    val delayMs = adRetryTimeout.nextDelay()
                    easyLog(TAG) { "Mode(5): delay $delayMs" }
                    delay(delayMs.toDuration(DurationUnit.MILLISECONDS))
                }
            }
            lastError = loadError
            load(false)
        }.also { it.invokeOnCompletion { tMaxJob.cancel() } }
        }
    }

    /**
     * Suspends until the attempt listener resumes cont with this floor's result. Cancelling the
     * caller also cancels this wait.
     */
    private suspend fun loadAttempt(
        adUnitId: String,
        floor: GaldaLor,
        impressionId: ImpressionId,
    ): InterstitialResult {
        val customData = floor.result
        val startTime = clock.now()
        // Fetched before the ad is built. A null Amazon result skips the local extra parameter.
        val keyValue = amazonLoader.load()?.toExtraPair()
        return suspendCancellableCoroutine { cont ->
            MaxInterstitialAd(adUnitId, activity).apply {
                setRevenueListener(
                    AdRevenueListener(
                        this@MainFloorsInterstitialMaxMediatorLoader,
                        impressionId, startTime, customData, adUnitId
                    )
                )
                setListener(
                    AttemptLoadListener(
                        impressionId, startTime, this@MainFloorsInterstitialMaxMediatorLoader, customData, adUnitId, cont,
                        this
                    )
                )
                // Order matters here. Config extras and the floor price are set, and lastError is
                // cleared, before loadAd. The ad is stored only after loadAd is issued, so load()
                // destroys the most recent floor's ad.
                extraParams.preBidBannerConfig.entries.forEach { (k, v) -> setExtraParameter(k, v) }; with(PriceExtras) { setPrice(floor.price?.value) }; lastError = null; keyValue?.let { (k, v) -> setLocalExtraParameter(k, v) }; loadAd(); interstitialAd =
                    this
            }
        }
    }

    /** Logs at FINE level when MAX logging is enabled. */
    private inline fun easyLog(tag: String, message: () -> String) {
        // The message lambda is evaluated only when logging is enabled, so its string template
        // costs nothing otherwise.
        if (MaxLog.isEnabled) {
            MaxLog.logger.log(Level.FINE, "$tag ${message()}")
        }
    }

    private companion object {
        const val TAG = "MaxMediatorLoader [INTER][Applovin Max Multiadunits]"
    }
}
