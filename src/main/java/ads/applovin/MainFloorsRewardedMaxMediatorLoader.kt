/*
 * Loads a Max rewarded ad by walking the floors derived from the bidding config in order, on one
 * ad unit, until an attempt succeeds or the floors run out. loadSuspending runs the floor loop in
 * loadJob beside a timeout job, and each try suspends in loadAttempt until its load listener
 * resumes it. load() is the shared exit: it cancels the loop and, when completion takes effect or
 * is forced, destroys the current ad and closes the tracker attempt.
 */
package ads.applovin

import android.app.Activity
import app.cyvonor.ControllerAttemptTracker
import app.ads.config2.BiddingConfig
import app.ads.config2.MediatorConfig
import app.firstparty.DependencyHolder
import app.impression.ImpressionId
import bidresult.CustomFloorData
import lifecycle.ApplicationTracker
import app.mediation.rewarded.RewardedMediatorParams
import app.mediation.rewarded.RewardedResult
import app.mediator.auction.BaseMediatorLoader
import mediator.MediatorResult
import app.session.SessionTracker
import app.waterfall.WaterfallListener
import ads.control.RetryDelay
import ads.max.AppLovinSdkAdapter
import ads.max.ImpressionListener
import ads.max.PriceExtras
import ads.max.PriceExtras.toExtraPair
import ads.easyads.EasyAdsLogging
import ads.rewarded2.AdResult
import valsanor.toFloors
import valsanor.GaldaLor
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdConfig2
import flow.AppDispatchers
import app.time.Clock
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Rewarded loader for Max that tries the main floors one by one, passing an optional Amazon bid along.
 */
internal class MainFloorsRewardedMaxMediatorLoader(
    private val activity: Activity,
    maxWrapper: AppLovinSdkAdapter,
    private val config: MediatorConfig,
    private val biddingConfig: BiddingConfig,
    val clock: Clock,
    val sessionTracker: SessionTracker,
    val loggerDi: DependencyHolder,
    private val amazonLoader: AmazonRewardedLoader,
    val controllerAttemptTracker: ControllerAttemptTracker,
    waterfallAttemptLogger: WaterfallListener,
    private val adRetryTimeout: RetryDelay,
    applicationTracker: ApplicationTracker,
) : BaseMediatorLoader<AdResult, RewardedMediatorParams>(applicationTracker) {

    /**
     * Only the ImpressionListener side of the adapter is kept; it receives revenue callbacks for
     * every attempt.
     */
    val maxWrapper: ImpressionListener = maxWrapper
    private val waterfallAttemptLogger: WaterfallListener = waterfallAttemptLogger
    val mediator = AdConfig2.MEDIATOR
    /**
     * The latest attempt's ad, kept so load() can detach and destroy it.
     */
    private var rewardedAd: MaxRewardedAd? = null
    /**
     * Copied into lastError before each load(false) from the loop, so finishAttempt reports its
     * message.
     */
    var loadError: MaxError? = null

    /**
     * Also called from inside loadJob, where the next line cancels the calling job itself.
     */
    override fun load(force: Boolean): MediatorResult<AdResult> {
        loadJob?.cancel()
        // Without a true result from completeWith or a forced call, only the job is cancelled and
        // the current result returned.
        if (completeWith(RewardedResult.Failure(getErrorReason())) || force) {
            // Listeners are cleared first so the destroyed ad has none left to call.
            rewardedAd?.run {
                EasyAdsLogging.d { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(5) destroy rewarded" }
                setListener(null)
                setRevenueListener(null)
                destroy()
            }
            rewardedAd = null
            controllerAttemptTracker.finishAttempt(mediator, failReason = lastError?.message)
        }
        return getResult()
    }

    override suspend fun loadSuspending(
        params: RewardedMediatorParams,
        impressionId: ImpressionId,
    ) {
        val mainFloors = biddingConfig.mainFloors

        if (mainFloors.isEmpty()) {
            EasyAdsLogging.d { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(5): main floors empty -> disabled" }
            // Exceptions are swallowed, and no tracker attempt was started for this case.
            runCatching { load(false) }
            return
        }

        // The loop walks these derived floors, while the tracker attempt is labelled with the
        // first main floor.
        val priceFloors =
            toFloors(biddingConfig)

        controllerAttemptTracker.startAttempt(
            mediator,
            CustomFloorData(mainFloors.first(), true, false),
        )

        // loadJob is assigned as soon as the floor loop starts, so load() can cancel it while it
        // runs.
        coroutineScope {
                // coroutineScope returns only after both this timeout job and the floor loop
                // finish.
                launch(AppDispatchers.io) {
                    scheduleTMax(params.timeoutMillis, params.timeoutEnabled)
                }

                loadJob = launch {
                    // Example: three failing floors run attempts 0, 1 and 2 with two delays
                    // between them, then reach the final load(false).
                    priceFloors.forEachIndexed { i, it ->
                        if (!isActive) {
                            // Reached once the job is cancelled; the failure exit runs before any
                            // further attempt.
                            EasyAdsLogging.d { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(5): interrupted, skip main load cycle" }
                            lastError = loadError
                            load(false)
                            return@launch
                        }

                        waitForeground()
                        EasyAdsLogging.d { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(5): try to load main ad with floor ${it.price}" }
                        // Every floor uses the same ad unit; only the price extra changes.
                        val mainAdUnitId = config.adUnitId
                        val result = loadAttempt(mainAdUnitId, it, impressionId)

                        // Waterfall info is taken from the cause of a success or a failure result,
                        // and only before completion.
                        if (!isCompleted()) {
                            ((result as? MediatorResult.Success<*>)?.cause ?: (result as? MediatorResult.Failure<*>)?.cause)
                                ?.let { info -> waterfallAttemptLogger.onWaterfallInfo(info) }
                        }
                        // Success resets the retry delay, stores the result with completeWith,
                        // then calls load(false) to clean up.
                        if (result is RewardedResult.Success) {
                            adRetryTimeout.reset()
                            EasyAdsLogging.d { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(5): return $result" }
                            completeWith(result)
                            lastError = loadError
                            load(false)
                            return@launch
                        }
                        // Wait before the next floor, but not after the last one
                        if (i < priceFloors.lastIndex) {
                            // The delay sequence is reset only on success.
                            val delayMillis = adRetryTimeout.nextDelay()
                            EasyAdsLogging.d { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(5): delay $delayMillis" }
                            delay(delayMillis.milliseconds)
                        }
                    }
                    lastError = loadError
                    load(false)
                }
            }
    }

    private suspend fun loadAttempt(
        adUnitId: String,
        floor: GaldaLor,
        impressionId: ImpressionId,
    ): RewardedResult {
        val waterfallInfo = floor.result
        // Taken before the Amazon bid load, so the start time includes that wait.
        val showStartTs = clock.now()
        val amazonBid = amazonLoader.load()
        val amazonExtra = amazonBid?.toExtraPair()
        // RewardedLoadContinuationListener is handed this continuation and the ad; the call
        // suspends until the continuation is resumed.
        return suspendCancellableCoroutine { continuation ->
            rewardedAd =
                MaxRewardedAd.getInstance(adUnitId, activity)?.apply {
                    // Both listeners are attached before loadAd() so no callback of this attempt
                    // is missed.
                    setRevenueListener(
                        AdRevenueForwarder(maxWrapper, impressionId, showStartTs, waterfallInfo, adUnitId),
                    )
                    setListener(
                        RewardedLoadContinuationListener(
                            impressionId,
                            showStartTs,
                            this@MainFloorsRewardedMaxMediatorLoader,
                            waterfallInfo,
                            adUnitId,
                            continuation,
                            this,
                        ),
                    )

                    config.preBidBannerConfig.forEach { (t, u) -> setExtraParameter(t, u) }
                    // A null floor price is passed on as null.
                    with(PriceExtras) { setPrice(floor.price?.value) }
                    // Cleared per attempt so an earlier floor's error is not reported for this
                    // one.
                    lastError = null
                    amazonExtra?.let { pair ->
                        setLocalExtraParameter(pair.first, pair.second)
                    }
                    loadAd()
                }
        }
    }
}
