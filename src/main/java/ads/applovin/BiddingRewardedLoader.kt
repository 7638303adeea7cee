/*
 * Loads a rewarded ad by trying each fixed-floor ad unit from the bidding config in list order,
 * stopping at the first success. Each try is recorded on the pending attempt as a bidding result.
 * When bidding is disabled, it goes straight to load(false). A timeout job runs beside the loop in
 * the same interruptible scope. After the loop exits, whether by success, by running out of units
 * or at the isActive check, load(false) runs.
 */
package ads.applovin

import android.app.Activity
import lifecycle.ApplicationTracker
import app.analytics.bidding.CyvoNorAnalytics
import bidresult.CustomFloorData
import app.bidding2.BiddingAttemptDataImpl
import app.bidding2.BiddingRequestResultDataImpl
import com.lorrafen.ads.AdType2
import app.cyvonor.ControllerAttemptTracker
import app.firstparty.DependencyHolder
import app.impression.ImpressionId
import app.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.ads.config2.BiddingConfig
import app.ads.config2.MediatorConfig
import logging.MaxLog
import ads.max.AppLovinSdkAdapter
import app.mediation.rewarded.RewardedMediatorParams
import app.mediation.rewarded.RewardedResult
import ads.control.RetryDelay
import app.session.SessionTracker
import kotlin.time.Duration.Companion.milliseconds

/**
 * Loads rewarded ad via every bidding adUnit in turn, with a retry delay between attempts.
 * In the end - load hold out.
 */
internal class BiddingRewardedLoader(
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
) : MaxRewardedLoader(
    activity, maxWrapper, config, clock, sessionTracker, attemptLogger, loggerDi, controllerAttemptTracker, applicationTracker
) {

    override suspend fun loadSuspending(params: RewardedMediatorParams, impressionId: ImpressionId) {
        if (!biddingConfig.isEnabled) {
            MaxLog.fine { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(2): load attempt -> disabled" }
            // runCatching swallows any exception from load(false), so a failure in the disabled
            // path does not leave loadSuspending.
            runCatching { load(false) }
            return
        }

        // A fresh attempt record is made for each call. Results are later added through ?., so
        // nothing is recorded if pendingResult is null by then.
        pendingResult = BiddingAttemptDataImpl(AdType2.REWARDED, impressionId, biddingConfig.mode.value)

        with(controllerAttemptTracker) {
            startAttempt(adNetwork)
        }

        runInterruptibleLoad {
            val scope = this
            // scheduleTMax runs on IO as a sibling of the load loop and takes its timeout values
            // from the caller's params.
            scope.launch(Dispatchers.IO) {
                with(params) {
                    scheduleTMax(timeoutMillis, timeoutEnabled)
                }
            }

            scope.launch {
                run loop@{
                    // An empty unit list skips the loop and goes straight to load(false).
                    biddingConfig.fixFloorAdUnits.forEachIndexed { index, adUnitId ->
                        if (isActive.not()) {
                            MaxLog.fine { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(2): interrupted, skip load cycle" }
                            return@loop
                        }

                        // The start time is taken after waitForeground, so delta does not count
                        // time spent waiting for the foreground.
                        waitForeground()
                        val requestStartTime = clock.now()

                        // begin loading
                        MaxLog.fine { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(2): try to load ad with adUnit $adUnitId" }

                        val result = loadRewardedAd(adUnitId, null, CustomFloorData.DEFAULT, impressionId)

                        // successful load
                        if (result is RewardedResult.Success) {
                            // A successful unit is recorded with the ad's price as cpm and the
                            // elapsed clock delta.
                            pendingResult?.addBidding(
                                BiddingRequestResultDataImpl(
                                    mode = biddingConfig.mode.value,
                                    customFloor = null,
                                    adUnit = adUnitId,
                                    delta = clock.now() - requestStartTime,
                                    cpm = result.ad.adInfo().price,
                                )
                            )

                            // reset retry timeout
                            adRetryTimeout.reset()
                            MaxLog.fine { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(2): return $result" }

                            // The loop returns right after completing, but the load(false) after
                            // the loop still runs.
                            completeWith(result)

                            return@loop
                        }

                        // A failed unit is recorded with no cpm, only its unit and elapsed time.
                        pendingResult?.addBidding(
                            BiddingRequestResultDataImpl(
                                mode = biddingConfig.mode.value,
                                customFloor = null,
                                adUnit = adUnitId,
                                delta = clock.now() - requestStartTime
                            )
                        )


                        // no delay for latest attempt
                        if (index < biddingConfig.fixFloorAdUnits.lastIndex) {
                            // With three units, nextDelay is waited after index 0 and after index
                            // 1 only. A failure on index 2 falls straight through to load(false).
                            with(adRetryTimeout) {
                                val delay = nextDelay()
                                MaxLog.fine { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(2): delay $delay" }

                                // delay is cancellable. If the scope is cancelled here, the
                                // CancellationException skips the remaining units and the later
                                // load(false).
                                delay(delay.milliseconds)
                            }
                        } else {
                            MaxLog.fine { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(2): delay skipped" }
                        }
                    }
                }

                // after the load cycle - load hold out
                load(false)
            }

        }
    }
}
