/*
 * Loads a rewarded ad through the AppLovin MAX adapter by walking a list of floor prices and
 * requesting the bidding ad unit at each floor in turn. When bidding is disabled, it skips the
 * price steps and calls the inherited load(false). Otherwise it opens a bidding attempt in
 * pendingResult, starts a timeout job beside the price loop, and records every step's outcome
 * there. A successful step resets the retry delay and completes the loader. A failed step waits
 * out a retry delay before the next price. After the loop ends, lastError is assigned and
 * load(false) runs.
 */
package ads.applovin

import app.cyvonor.ControllerAttemptTracker
import app.analytics.bidding.CyvoNorAnalytics
import android.app.Activity
import lifecycle.ApplicationTracker
import app.bidding2.BiddingAttemptDataImpl
import app.bidding2.BiddingRequestResultDataImpl
import valsanor.PriceSteps
import bidresult.CustomFloorData
import com.lorrafen.ads.AdType
import app.ads.config2.BiddingConfig
import app.ads.config2.MediatorConfig
import app.firstparty.DependencyHolder
import app.impression.ImpressionId
import app.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.MaxLog
import ads.max.AppLovinSdkAdapter
import app.mediation.rewarded.RewardedMediatorParams
import app.mediation.rewarded.RewardedResult
import ads.control.RetryDelay
import app.session.SessionTracker
import app.value.DoubleBox

/**
 * PriceSteps is implemented by delegation, so the price list and stepType come from delegate.
 * adRetryTimeout keeps its delay state across calls, because only a successful step resets it.
 */
internal class BiddingRewardedMaxMediatorLoader(
    activity: Activity,
    maxWrapper: AppLovinSdkAdapter,
    config: MediatorConfig,
    private val biddingConfig: BiddingConfig,
    sessionTracker: SessionTracker,
    loggerDi: DependencyHolder,
    clock: Clock,
    attemptLogger: CyvoNorAnalytics,
    controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationTracker,
    private val adRetryTimeout: RetryDelay,
    private val delegate: PriceSteps,
) : MaxRewardedLoader(
    activity = activity,
    maxWrapper = maxWrapper,
    config = config,
    clock = clock,
    sessionTracker = sessionTracker,
    attemptLogger = attemptLogger,
    loggerDi = loggerDi,
    controllerAttemptTracker = controllerAttemptTracker,
    applicationTracker = applicationTracker
), PriceSteps by delegate {

    override suspend fun loadSuspending(params: RewardedMediatorParams, impressionId: ImpressionId) {
        // In disabled mode no attempt data is created, and runCatching swallows any exception
        // thrown by load(false).
        if (!biddingConfig.isEnabled) {
            MaxLog.fine { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(1): load attempt -> disabled" }
            runCatching { load(false) }
            return
        }

        // The attempt record is created before any step runs, so every addBidding call below
        // appends to this one attempt for the current impressionId.
        pendingResult = BiddingAttemptDataImpl(AdType.REWARDED, impressionId, biddingConfig.mode.value)
        controllerAttemptTracker.startAttempt(adNetwork)
        runInterruptibleLoad {
            //wrapper timeout
            launch(Dispatchers.IO) {
                // The timeout runs on the IO dispatcher, concurrently with the price loop, using
                // the timeout length and enable flag from params.
                scheduleTMax(params.timeoutMillis, params.timeoutEnabled)
            }

            launch {
                val prices = delegate.getPrices()
                // Each element destructures into a step index and a price. The index is compared
                // with prices.lastIndex to decide whether to delay after a failure.
                for ((stepIndex, stepPrice) in prices) {
                    val priceValue = stepPrice.value
                    // Activity is checked at the start of each step, so a cancelled scope stops
                    // before issuing another request.
                    if (!isActive) {
                        MaxLog.fine { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(${delegate.stepType}): interrupted, skip load cycle" }
                        break
                    }
                    // The request does not start until waitForeground returns.
                    waitForeground()

                    // The time is captured before the request, so delta in the record below
                    // measures how long this one floor request took.
                    val priceMillis = clock.now()
                    val floorData = CustomFloorData(
                        DoubleBox(priceValue),
                        true,
                        false
                    )

                    MaxLog.fine { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(${delegate.stepType}): try to load ad with floor $priceValue" }

                    val response = loadRewardedAd(
                        maxAdUnitId = biddingConfig.biddingAdUnitId,
                        price = DoubleBox(priceValue),
                        customFloor = floorData,
                        placement = impressionId
                    )
                    when (response) {
                        is RewardedResult.Success -> {
                            // Success records carry the reported revenue as cpm and the ad source.
                            // Failure records below leave both out.
                            pendingResult?.addBidding(
                                BiddingRequestResultDataImpl(
                                    mode = biddingConfig.mode.value,
                                    customFloor = priceValue,
                                    adUnit = biddingConfig.biddingAdUnitId,
                                    delta = clock.now() - priceMillis,
                                    cpm = response.ad.impressionData().revenue?.value,
                                    adSource = response.ad.impressionData().adSource
                                )
                            )

                            //clear step retry policy
                            adRetryTimeout.reset()

                            //interrupt on success
                            MaxLog.fine { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(${delegate.stepType}): return $response" }

                            (this@BiddingRewardedMaxMediatorLoader).completeWith(response)
                            // The break ends the price loop at the first fill, even if
                            // higher-index prices remain.
                            break
                        }
                        else -> {
                            pendingResult?.addBidding(
                                BiddingRequestResultDataImpl(
                                    mode = biddingConfig.mode.value,
                                    customFloor = priceValue,
                                    adUnit = biddingConfig.biddingAdUnitId,
                                    delta = clock.now() - priceMillis,
                                )
                            )

                            //delay for not last price
                            if (stepIndex < prices.lastIndex) {
                                // For example, with three prices (indices 0 to 2), failures at
                                // steps 0 and 1 each wait nextDelay(), while a failure at step 2
                                // goes straight past the loop.
                                val delayValue = adRetryTimeout.nextDelay()
                                MaxLog.fine { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(${delegate.stepType}): delay $delayValue" }
                                delay(delayValue)
                            } else {
                                MaxLog.fine { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(${delegate.stepType}): delay skipped" }
                            }
                        }
                    }
                }

                //save error
                this@BiddingRewardedMaxMediatorLoader.lastError = lastError
                // This point is reached once the loop exits by any path, and control then passes
                // to the inherited non-bidding load.
                load(false)
            }
        }
    }
}
