/*
 * Loads an AppLovin Max interstitial by trying one bidding ad unit at a series of floor prices,
 * one after another, until a try succeeds. The price list and its stepType come from the
 * PriceSteps delegate. Each try is recorded on a shared pendingAttempt. Between failed tries the
 * loop waits for the delay that RetryDelay supplies. The inherited load(false) path runs when
 * bidding is disabled, and again after the floor walk ends.
 */
package ads.max.interstitial

import android.app.Activity
import app.ads.config2.BiddingConfig
import app.ads.config2.MediatorConfig
import app.cyvonor.ControllerAttemptTracker
import app.analytics.bidding.CyvoNorAnalytics
import app.bidding2.BiddingAttemptDataImpl
import app.bidding2.BiddingRequestResultDataImpl
import app.events2.EventComponents
import app.impression.ImpressionId
import lifecycle.ApplicationTracker
import ads.control.RetryDelay
import ads.easyads.EasyAdsLogging
import valsanor.PriceSteps
import bidresult.CustomFloorData
import com.lorrafen.ads.AdType2
import interstitial5.InterstitialMediatorParams
import interstitial5.InterstitialResult
import app.time.Clock
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ads.max.AppLovinSdkAdapter

/**
 * The class implements PriceSteps by forwarding to delegate, so the same object supplies the
 * prices walked below and the stepType printed in every log line.
 */
internal class BiddingInterstitialMaxMediatorLoader(
    activity: Activity,
    sdkAdapter: AppLovinSdkAdapter,
    mediatorConfig: MediatorConfig,
    private val biddingConfig: BiddingConfig,
    loggerDi: EventComponents,
    clock: Clock,
    attemptLogger: CyvoNorAnalytics,
    controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationTracker,
    private val adRetryTimeout: RetryDelay,
    private val delegate: PriceSteps,
) : MaxInterstitialLoader(activity, sdkAdapter, mediatorConfig, clock, attemptLogger, loggerDi, controllerAttemptTracker, applicationTracker), PriceSteps by delegate {

    override suspend fun loadSuspending(presentation: InterstitialMediatorParams, placement: ImpressionId) {
        // takeIf yields null when bidding is disabled, so one null check chooses between the floor
        // walk and the plain fallback.
        val bidding = biddingConfig.takeIf { it.isEnabled }
        if (bidding == null) {
            EasyAdsLogging.fine { "MaxMediatorLoader [INTER][Applovin Max Multiadunits] Mode(${delegate.stepType}): load attempt -> disabled" }
            // Disabled bidding goes straight to the inherited load(false) without creating an
            // attempt record or starting the tracker.
            load(false)
            return
        }

        val attempt = BiddingAttemptDataImpl(
            adType = AdType2.INTERSTITIAL,
            impressionId = placement,
            mode = bidding.mode.value,
        )
        // The attempt is stored before the loop starts so that each floor try below can append its
        // own result through addBidding.
        pendingAttempt = attempt
        controllerAttemptTracker.startAttempt(config)

        runInterruptibleLoad {
            // scheduleTMax runs as a sibling coroutine on Dispatchers.IO with the presentation's
            // timeout settings, in parallel with the floor loop.
            launch(Dispatchers.IO) { scheduleTMax(presentation.timeoutMillis, presentation.timeoutEnabled) }
            launch {
                // Walks the price floors in order until one of them returns an ad.
                val steps = delegate.getPrices()
                for ((index, price) in steps) {
                    waitForeground()
                    // The isActive check ends the walk if the coroutine was cancelled while
                    // waitForeground was suspended.
                    if (!isActive) {
                        EasyAdsLogging.fine { "MaxMediatorLoader [INTER][Applovin Max Multiadunits] Mode(${delegate.stepType}): interrupted, skip load cycle" }
                        break
                    }
                    val priceValue = price.value

                    // The timestamp is taken before the request, so delta measures only this
                    // floor's load time.
                    val requestTimestamp = clock.now()
                    val customFloor = CustomFloorData(price, true, false)
                    EasyAdsLogging.fine { "MaxMediatorLoader [INTER][Applovin Max Multiadunits] Mode(${delegate.stepType}): try to load ad with floor $priceValue" }

                    val result = loadSuspending(
                        adUnitId = bidding.biddingAdUnitId,
                        floorPrice = price,
                        auctionInfo = customFloor,
                        placement = placement
                    )
                    if (result is InterstitialResult.Success) {
                        pendingAttempt?.apply {
                            // Revenue may be null, and then cpm is recorded as null.
                            val priceStep = result.ad.impressionData.revenue?.value
                            addBidding(
                                BiddingRequestResultDataImpl(
                                    mode = bidding.mode.value,
                                    customFloor = priceValue,
                                    adUnit = bidding.biddingAdUnitId,
                                    delta = clock.now() - requestTimestamp,
                                    cpm = priceStep,
                                    adSource = result.ad.impressionData.adSource
                                )
                            )
                        }

                        // reset is called only on success, so failed steps keep advancing
                        // nextDelay through the whole walk.
                        adRetryTimeout.reset()
                        EasyAdsLogging.fine { "MaxMediatorLoader [INTER][Applovin Max Multiadunits] Mode(${delegate.stepType}): return $result" }
                        completeWith(result)
                        break
                    }
                    // A failed try is still recorded, with its floor and timing but no cpm or
                    // adSource.
                    pendingAttempt?.addBidding(
                        BiddingRequestResultDataImpl(
                            mode = bidding.mode.value,
                            customFloor = priceValue,
                            adUnit = bidding.biddingAdUnitId,
                            delta = clock.now() - requestTimestamp,
                        )
                    )

                    // With three steps, index 2 is the last, so no delay is spent after the final
                    // failure.
                    if (index >= steps.lastIndex) {
                        EasyAdsLogging.fine { "MaxMediatorLoader [INTER][Applovin Max Multiadunits] Mode(${delegate.stepType}): delay skipped" }
                        continue
                    }

                    val delay = adRetryTimeout.nextDelay()
                    EasyAdsLogging.fine { "MaxMediatorLoader [INTER][Applovin Max Multiadunits] Mode(${delegate.stepType}): delay $delay" }
                    // nextDelay is read as milliseconds: a value of 1500 suspends for 1.5 seconds.
                    delay(delay.toDuration(DurationUnit.MILLISECONDS))
                }
                lastError = lastError
                // Every exit from the loop reaches this call, including the break after
                // completeWith.
                load(false)
            }
        }
    }

}
