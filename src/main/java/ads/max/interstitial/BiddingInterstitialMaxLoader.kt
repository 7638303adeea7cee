/*
 * Loads a Max interstitial by trying the configured fixed-floor ad units one after another, and
 * falls back to a plain load when bidding is disabled. loadSuspending records a bidding attempt
 * and starts attempt tracking. Inside runInterruptibleLoad it launches a timeout watcher on the IO
 * dispatcher next to a sequential loop over the units. Each unit's outcome and elapsed time go
 * into pendingAttempt. The first success resets the retry delay and completes the load, while a
 * failure waits a retry delay before the next unit.
 */
package ads.max.interstitial

import android.app.Activity
import ads.control.RetryDelay
import ads.max.AppLovinSdkAdapter
import app.ads.config2.BiddingConfig
import app.ads.config2.MediatorConfig
import app.cyvonor.ControllerAttemptTracker
import app.analytics.bidding.CyvoNorAnalytics
import app.bidding2.BiddingAttemptDataImpl
import app.bidding2.BiddingRequestResultDataImpl
import app.events2.EventComponents
import app.impression.ImpressionId
import bidresult.CustomFloorData
import com.lorrafen.ads.AdType2
import interstitial5.InterstitialMediatorParams
import interstitial5.InterstitialResult
import app.time.Clock
import log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import lifecycle.ApplicationTracker

internal class BiddingInterstitialMaxLoader(
    activity: Activity,
    appLovinSdkAdapter: AppLovinSdkAdapter,
    mediatorConfig: MediatorConfig,
    private val biddingConfig: BiddingConfig,
    loggerDi: EventComponents,
    clock: Clock,
    attemptLogger: CyvoNorAnalytics,
    controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationTracker,
    private val adRetryTimeout: RetryDelay,
) : MaxInterstitialLoader(
    activity,
    appLovinSdkAdapter,
    mediatorConfig,
    clock,
    attemptLogger,
    loggerDi,
    controllerAttemptTracker,
    applicationTracker,
) {

    override suspend fun loadSuspending(params: InterstitialMediatorParams, impressionId: ImpressionId) {
        // When bidding is disabled, no attempt is recorded or tracked, and load(false) handles the
        // request directly.
        if (!biddingConfig.isEnabled) {
            Logger.d { "$TAG Mode(2): load attempt -> disabled" }
            load(false)
            return
        }
        // Set before the loop starts, because each iteration appends one result entry to it
        // through a safe call.
        pendingAttempt = BiddingAttemptDataImpl(
            adType = AdType2.INTERSTITIAL,
            impressionId = impressionId,
            mode = biddingConfig.mode.value
        )
        controllerAttemptTracker.startAttempt(config)
        runInterruptibleLoad {
            // The timeout watcher runs alongside the loop rather than before it, so the loop
            // starts at once while scheduleTMax counts down.
            launch(Dispatchers.IO) { scheduleTMax(params.timeoutMillis, params.timeoutEnabled) }

            launch {
                // Interruption or a loaded ad ends the cycle early; the tail below runs in every case.
                run loop@{
                    biddingConfig.fixFloorAdUnits.forEachIndexed { count, adUnitId ->
                        waitForeground()
                        // Checked after waitForeground, so a scope cancelled while waiting for the
                        // foreground skips all remaining units.
                        if (!isActive) {
                            Logger.d { "$TAG Mode(2): interrupted, skip load cycle" }
                            return@loop
                        }
                        val t = clock.now()
                        Logger.d { "$TAG Mode(2): try to load ad with adUnit $adUnitId" }
                        // Fixed-floor units are loaded with CustomFloorData.DEFAULT, which matches
                        // customFloor = null in the recorded result.
                        val result = loadSuspending(adUnitId, null, CustomFloorData.DEFAULT, impressionId)
                        if (result is InterstitialResult.Success) {
                            // cpm comes from the loaded ad's revenue and stays null when the
                            // impression data carries none.
                            pendingAttempt?.addBidding(
                                BiddingRequestResultDataImpl(
                                    mode = biddingConfig.mode.value,
                                    customFloor = null,
                                    adUnit = adUnitId,
                                    delta = clock.now() - t,
                                    cpm = result.ad.impressionData.revenue?.value,
                                )
                            )
                            adRetryTimeout.reset()
                            Logger.d { "$TAG Mode(2): return $result" }
                            completeWith(result)
                            return@loop
                        } else {
                            pendingAttempt?.addBidding(
                                BiddingRequestResultDataImpl(
                                    mode = biddingConfig.mode.value,
                                    customFloor = null,
                                    adUnit = adUnitId,
                                    delta = clock.now() - t,
                                )
                            )
                        }
                        // Delays happen only between units. For example, with three units a delay
                        // follows the first and second failures, but none follows the third.
                        if (count < biddingConfig.fixFloorAdUnits.lastIndex) {
                            val delay = adRetryTimeout.nextDelay()
                            Logger.d { "$TAG Mode(2): delay $delay" }
                            delay(delay.toDuration(DurationUnit.MILLISECONDS))
                        } else {
                            Logger.d { "$TAG Mode(2): delay skipped" }
                        }
                    }
                }
                // Reached after a success, an interruption, or trying every unit. A cancellation
                // thrown from delay propagates instead and skips this call.
                load(false)
            }
        }
    }

    private companion object {
        const val TAG = "MaxMediatorLoader [INTER][Applovin Max Multiadunits]"
    }
}
