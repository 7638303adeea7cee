package ads.applovin

import android.app.Activity
import application.ApplicationTracker
import app.analytics.bidding.CyvoNorAnalytics
import bidresult.CustomFloorData
import app.bidding2.BiddingAttemptDataImpl
import app.bidding2.BiddingRequestResultDataImpl
import com.lorrafen.ads.AdType2
import app.cyvonor.ControllerAttemptTracker
import app.firstparty.DependencyHolder
import app.impression.ImpressionId
import io.bidmachine.internal.b_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.ads.config2.BiddingConfig
import app.ads.config2.MediatorConfig
import maxlog.MaxLog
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
    calendar: b_2,
    attemptLogger: CyvoNorAnalytics,
    controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationTracker,
    private val adRetryTimeout: RetryDelay,
) : MaxRewardedLoader(
    activity, maxWrapper, config, calendar, sessionTracker, attemptLogger, loggerDi, controllerAttemptTracker, applicationTracker
) {

    override suspend fun loadSuspending(params: RewardedMediatorParams, impressionId: ImpressionId) {
        // With bidding off, no ad units are tried and only the holdout is loaded; its failure is
        // swallowed so the caller still returns normally.
        if (biddingConfig.isEnabled().not()) {
            MaxLog.fine { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(2): load attempt -> disabled" }
            runCatching { loadHoldout(false) }
            return
        }

        // The pending attempt record must exist before the loop, since each ad unit result is
        // appended to it.
        pendingResult = BiddingAttemptDataImpl(AdType2.REWARDED, impressionId, biddingConfig.getModeInfo().mode)

        with(controllerAttemptTracker) {
            startAttemptWithDefaults(adMode)
        }

        // Two coroutines share the scope: one waits for the request timeout while the other walks
        // the ad units, so the timeout can end the walk between attempts.
        runWithScope { scope ->
            scope.launch(Dispatchers.IO) {
                with(params) {
                    awaitTimeout(timeoutMillis, timeoutEnabled)
                }
            }

            scope.launch {
                // The labeled run lets a success or cancellation leave the whole ad-unit loop, not
                // just one iteration, and fall through to the holdout load below.
                run loop@{
                    biddingConfig.getAdUnits().forEachIndexed { index, adUnitId ->
                        if (isActive.not()) {
                            MaxLog.fine { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(2): interrupted, skip load cycle" }
                            return@loop
                        }

                        waitForeground()
                        val requestStartTime = clock.b()

                        // begin loading
                        MaxLog.fine { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(2): try to load ad with adUnit $adUnitId" }

                        val result = loadRewardedAd(adUnitId, null, CustomFloorData.DEFAULT, impressionId)

                        // successful load
                        if (result is RewardedResult.Success) {
                            pendingResult?.addBidding(
                                BiddingRequestResultDataImpl(
                                    mode = biddingConfig.getModeInfo().mode,
                                    customFloor = null,
                                    adUnit = adUnitId,
                                    delta = clock.b() - requestStartTime,
                                    cpm = result.ad.getInfo().getCpm(),
                                )
                            )

                            // reset retry timeout
                            adRetryTimeout.reset()
                            MaxLog.fine { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(2): return $result" }

                            completeWith(result)

                            return@loop
                        }

                        // Failed attempts are recorded too, without a CPM, so the attempt data
                        // lists every ad unit tried and how long each took.
                        pendingResult?.addBidding(
                            BiddingRequestResultDataImpl(
                                mode = biddingConfig.getModeInfo().mode,
                                customFloor = null,
                                adUnit = adUnitId,
                                delta = clock.b() - requestStartTime
                            )
                        )


                        // no delay for latest attempt
                        if (index < biddingConfig.getAdUnits().lastIndex) {
                            with(adRetryTimeout) {
                                val delay = nextDelay()
                                MaxLog.fine { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(2): delay $delay" }

                                delay(delay.milliseconds)
                            }
                        } else {
                            MaxLog.fine { "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(2): delay skipped" }
                        }
                    }
                }

                // after the load cycle - load hold out
                lastError = pendingError
                loadHoldout(false)
            }

        }
    }
}
