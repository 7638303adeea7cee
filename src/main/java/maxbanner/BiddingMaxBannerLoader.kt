/*
 * Loads a banner through AppLovin MAX by trying the fixed-floor ad units from biddingConfig in
 * list order until one returns a bid or the coroutine stops being active, while a timeout task
 * runs alongside. Each request goes through loadBid from the base class and is recorded in
 * pendingAttempt with its elapsed time. Failed units are followed by a pause taken from
 * adRetryTimeout. A disabled config, a win and an exhausted loop each end in load(false), which
 * logs the attempt and closes the cycle.
 */
package maxbanner

import app.ads.config2.ApplovinBaseConfig
import app.ads.config2.BiddingConfig
import app.cyvonor.ControllerAttemptTracker
import app.analytics.bidding.CyvoNorAnalytics
import app.bidding2.BiddingAttemptDataImpl
import app.bidding2.BiddingRequestResultDataImpl
import app.dependencies.Dependencies
import app.impression.ImpressionId
import app.ads.utils.AdApplicationTracker
import ads.control.RetryDelay
import ads.easyads.EasyAdsLogging
import ads.max.AppLovinSdkAdapter
import ads.mediator.banner.BannerMediatorParams
import ads.mediator.banner.BidResult
import bidresult.CustomFloorData
import com.lorrafen.ads.AdType2
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class BiddingMaxBannerLoader(
    adContext: AppLovinSdkAdapter,
    config: ApplovinBaseConfig,
    private val biddingConfig: BiddingConfig,
    bannerViewPool: BannerViewPool,
    clock: app.time.Clock,
    attemptLogger: CyvoNorAnalytics,
    loggerDi: Dependencies,
    controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: AdApplicationTracker,
    private val adRetryTimeout: RetryDelay,
) : MaxBannerLoaderBase(
    adContext,
    config,
    bannerViewPool,
    clock,
    attemptLogger,
    loggerDi,
    controllerAttemptTracker,
    applicationTracker,
) {

    override suspend fun loadSuspending(
        params: BannerMediatorParams,
        impressionId: ImpressionId,
    ) {
        // With bidding off, no attempt is created, no unit is tried and load(false) closes the
        // cycle at once.
        if (biddingConfig.isEnabled.not()) {
            EasyAdsLogging.adSdkLog { "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(2): load attempt -> disabled" }
            load(false)
            return
        }

        // Gets one entry per unit tried; load() logs it only if it has entries.
        pendingAttempt = BiddingAttemptDataImpl(
            adType = AdType2.BANNER,
            impressionId = impressionId,
            mode = biddingConfig.mode.value
        )

        controllerAttemptTracker.startAttempt(
            networkType,
        )

        runInterruptibleLoad {

            // The timeout is left to scheduleTMax, which gets the params' timeout and its enabled
            // flag.
            launch(Dispatchers.IO) {
                scheduleTMax(
                    params.timeoutMillis,
                    params.timeoutEnabled
                )
            }

            launch {
                val adUnits = biddingConfig.fixFloorAdUnits
                var interrupted = false
                adUnits.forEachIndexed { index, usedAdUnitId ->
                    if (!isActive) {
                        // The return only leaves this iteration, so once the coroutine is inactive
                        // every remaining unit is skipped without a request.
                        interrupted = true
                        return@forEachIndexed
                    }

                    // Taken before loadBid, so delta also covers the banner view preparation
                    // inside it.
                    val startTime = clock.now()

                    EasyAdsLogging.adSdkLog { "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(2): try to load ad with adUnit $usedAdUnitId" }

                    // usedPrice is null, so loadBid sets no price extra on the banner view.
                    val loadResult = loadBid(
                        params = params,
                        usedAdUnitId = usedAdUnitId,
                        usedPrice = null,
                        customFloor = CustomFloorData.ENABLED_EMPTY,
                        preBidId = impressionId,
                    )

                    if (loadResult is BidResult.SuccessResult) {
                        pendingAttempt?.addBidding(
                            BiddingRequestResultDataImpl(
                                mode = biddingConfig.mode.value,
                                customFloor = null,
                                adUnit = usedAdUnitId,
                                delta = clock.now() - startTime,
                                cpm = loadResult.ad.impressionData.revenue?.value,
                            )
                        )

                        adRetryTimeout.reset()
                        EasyAdsLogging.adSdkLog { "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(2): return $loadResult" }
                        completeWith(loadResult)
                        // Copied before load(false) so that finishAttempt reports lastError2's
                        // message as the fail reason.
                        lastError = lastError2

                        load(false)
                        // Skips the call after the loop, so load runs once per cycle.
                        return@launch
                    } else {
                        pendingAttempt?.addBidding(
                            BiddingRequestResultDataImpl(
                                mode = biddingConfig.mode.value,
                                customFloor = null,
                                adUnit = usedAdUnitId,
                                delta = clock.now() - startTime,
                            )
                        )

                        // Wait before the next ad unit; no wait after the last one
                        if (index < biddingConfig.fixFloorAdUnits.lastIndex) {
                            // With three failing units, a nextDelay() pause follows units 0 and 1;
                            // after unit 2 the delay is reset and the loop ends.
                            val retryTimeout = adRetryTimeout.nextDelay()
                            EasyAdsLogging.adSdkLog { "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(2): delay $retryTimeout" }
                            delay(retryTimeout.milliseconds)
                        } else {
                            adRetryTimeout.reset()
                            EasyAdsLogging.adSdkLog { "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(2): delay skipped" }
                        }
                    }
                }

                if (interrupted) {
                    EasyAdsLogging.adSdkLog { "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(2): interrupted, skip load cycle" }
                }

                lastError = lastError2

                // Reached when every unit failed or was skipped; the entries collected so far are
                // still logged by load(false).
                load(false)

            }
        }
    }
}
