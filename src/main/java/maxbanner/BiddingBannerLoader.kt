/*
 * Loads a Max banner through bidding: it walks the floor prices from floorProvider and requests a
 * bid at each floor on the bidding ad unit until one succeeds or the loop stops. Each request, won
 * or lost, is added to pendingAttempt along with its floor and elapsed time. Between failed floors
 * it waits for a delay taken from adRetryTimeout, and it resets that object on a win or after the
 * last floor. A sibling coroutine on the IO dispatcher runs scheduleTMax with the request timeout,
 * and both coroutines are launched inside runInterruptibleLoad.
 */
package maxbanner

import ads.control.RetryDelay
import ads.easyads.EasyAdsLogging
import ads.max.AppLovinSdkAdapter
import ads.mediator.banner.BannerMediatorParams
import ads.mediator.banner.BidResult
import app.cyvonor.ControllerAttemptTracker
import app.ads.config2.ApplovinBaseConfig
import app.ads.config2.BiddingConfig
import app.ads.utils.AdApplicationTracker
import app.analytics.bidding.CyvoNorAnalytics
import app.bidding2.BiddingAttemptDataImpl
import app.bidding2.BiddingRequestResultDataImpl
import app.dependencies.Dependencies
import app.impression.ImpressionId
import app.value.DoubleBox
import valsanor.PriceSteps
import bidresult.CustomFloorData
import com.lorrafen.ads.AdType2
import app.time.Clock
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Most constructor arguments go straight to MaxBannerLoaderBase. The PriceSteps interface is
 * delegated to floorProvider, so stepType and getPrices come from it.
 */
internal class BiddingBannerLoader(
    adapter: AppLovinSdkAdapter,
    config: ApplovinBaseConfig,
    biddingConfig: BiddingConfig,
    bannerViewPool: BannerViewPool,
    clock: Clock,
    attemptLogger: CyvoNorAnalytics,
    loggerDi: Dependencies,
    controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: AdApplicationTracker,
    private val adRetryTimeout: RetryDelay,
    private val floorProvider: PriceSteps
) : MaxBannerLoaderBase(
    adapter,
    config,
    bannerViewPool,
    clock,
    attemptLogger,
    loggerDi,
    controllerAttemptTracker,
    applicationTracker
), PriceSteps by floorProvider {

    /**
     * The constructor parameter is not a val, so it is kept here for use in loadSuspending.
     */
    private val biddingConfig = biddingConfig

    override suspend fun loadSuspending(params: BannerMediatorParams, impressionId: ImpressionId) {
        // With bidding off, no attempt is started and no floors are tried; the loader calls
        // load(false) and returns.
        if (!biddingConfig.isEnabled) {
            EasyAdsLogging.d {"MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(${floorProvider.stepType}): load attempt -> disabled"}
            load(false)
            return
        }

        // A fresh attempt record is made for each bidding load; every floor request below appends
        // one result to it.
        pendingAttempt = BiddingAttemptDataImpl(AdType2.BANNER, impressionId, biddingConfig.mode.value)
        controllerAttemptTracker.startAttempt(networkType)

        // Two children are launched: one runs scheduleTMax, the other runs the floor loop.
        runInterruptibleLoad {
            launch(Dispatchers.IO) {
                scheduleTMax(params.timeoutMillis, params.timeoutEnabled)
            }
            launch {

                val prices = floorProvider.getPrices()
                run loop@{
                    prices
                        .forEach { (index, floor) ->
                            if (!isActive) {
                                // The scope's activity is checked before each floor, so once it is
                                // cancelled no further bids are requested.
                                EasyAdsLogging.d {"MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(${floorProvider.stepType}): interrupted, skip load cycle"}
                                return@loop
                            }

                            val f = floor.value
                            val startTime = clock.now()
                            // The floor value is wrapped twice: once as usedPrice and once inside
                            // this CustomFloorData.
                            val bidcResult = CustomFloorData(DoubleBox(f), true, false)
                            EasyAdsLogging.d {"MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(${floorProvider.stepType}): try to load ad with floor $f"}
                            when (val r = loadBid(
                                params = params,
                                usedAdUnitId = biddingConfig.biddingAdUnitId,
                                usedPrice = DoubleBox(f),
                                customFloor = bidcResult,
                                preBidId = impressionId
                            )) {
                                is BidResult.SuccessResult -> {
                                    // Only a winning result carries a cpm, read from the ad's
                                    // impression revenue; it is null when the revenue is absent.
                                    pendingAttempt?.addBidding(BiddingRequestResultDataImpl(
                                        mode = biddingConfig.mode.value,
                                        customFloor = f,
                                        adUnit = biddingConfig.biddingAdUnitId,
                                        delta = clock.now() - startTime,
                                        cpm = r.ad.impressionData.revenue?.value
                                    ))
                                    // The retry delay is reset after a win, before completeWith
                                    // hands the result on.
                                    adRetryTimeout.reset()
                                    EasyAdsLogging.d { "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(${floorProvider.stepType}): return $r" }
                                    completeWith(r)
                                    return@loop
                                }
                                else -> {
                                    pendingAttempt?.addBidding(BiddingRequestResultDataImpl(
                                        mode = biddingConfig.mode.value,
                                        customFloor = f,
                                        adUnit = biddingConfig.biddingAdUnitId,
                                        delta = clock.now() - startTime,
                                    ))
                                    // With three floors (lastIndex 2), failures at indices 0 and 1
                                    // each wait nextDelay() milliseconds. A failure at index 2
                                    // skips the wait and resets adRetryTimeout.
                                    if (index < prices.lastIndex) {
                                        val delay = this@BiddingBannerLoader.adRetryTimeout.nextDelay()
                                        EasyAdsLogging.d { "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(${floorProvider.stepType}): delay $delay" }
                                        delay(delay.toDuration(DurationUnit.MILLISECONDS))
                                    } else {
                                        adRetryTimeout.reset()
                                        EasyAdsLogging.d { "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] Mode(${floorProvider.stepType}): delay skipped" }
                                    }
                                }
                            }

                        }
                }
                // The last error is copied from lastError2 before load(false) is called.
                lastError = lastError2
                load(false)
            }
        }
    }
}
