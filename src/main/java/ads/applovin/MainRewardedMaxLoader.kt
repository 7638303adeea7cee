/*
 * Runs one MAX rewarded load attempt for the main mediator and turns its outcome into a
 * RewardedResult. loadSuspending picks a custom floor, waits for the foreground and starts the
 * scheduleTMax timer. It then opens an attempt on the tracker and sets up a MaxRewardedAd with
 * revenue forwarding, extras, a price and a load listener before calling loadAd. That listener
 * closes the attempt and calls completeWith with either a Failure or a Success wrapping a
 * MaxRewardedController. The created ad is kept in rewardedAd so load(force = true) can tear it
 * down.
 */
package ads.applovin

import android.app.Activity
import ads.max.ImpressionListener
import ads.max.MaxWrapperAd
import ads.max.WaterfallMapper
import ads.max.PriceExtras
import ads.max.PriceExtras.toExtraPair
import ads.rewarded2.AdResult as Rewarded
import app.cyvonor.ControllerAttemptTracker
import app.ads.config2.BiddingConfig
import app.ads.config2.BiddingConfig.BiddingMode
import app.ads.config2.MediatorConfig
import app.firstparty.DependencyHolder
import bidresult.CustomFloorData
import app.impression.ImpressionId
import mediator.MediatorResult
import app.mediation.rewarded.RewardedResult
import app.mediation.rewarded.RewardedMediatorParams
import app.mediator.auction.BaseMediatorLoader
import app.pricing.GaldaLorSourceImpl
import app.rewarded.RewardedEventTracker
import app.session.SessionTracker
import app.time.Clock
import lifecycle.ApplicationTracker
import app.value.DoubleBox
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class MainRewardedMaxLoader(
    private val activity: Activity,
    private val maxWrapper: ImpressionListener,
    private val config: MediatorConfig,
    private val biddingConfig: BiddingConfig,
    private val priceCeiling: GaldaLorSourceImpl,
    internal val clock: Clock,
    private val sessionTracker: SessionTracker,
    private val loggerDi: DependencyHolder,
    private val amazonLoader: AmazonRewardedLoader,
    private val controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationTracker,
) : BaseMediatorLoader<Rewarded, RewardedMediatorParams>(applicationTracker) {

    /**
     * Last ad passed to loadAd; only load(force = true) clears it here, while each new
     * loadSuspending overwrites it.
     */
    private var rewardedAd: MaxRewardedAd? = null

    private val mediator: AdProvider = AdProvider.MEDIATOR

    /**
     * Settles any pending result with a failure built from getErrorReason, then returns getResult;
     * with force, the stored ad loses both listeners before destroy so no callback reaches a
     * destroyed instance.
     */
    override fun load(force: Boolean): MediatorResult<Rewarded> {
        completeWith(RewardedResult.Failure(getErrorReason()))
        if (force) {
            rewardedAd?.let {
                it.setListener(null)
                it.setRevenueListener(null)
                it.destroy()
                rewardedAd = null
            }
        }
        return getResult()
    }

    override suspend fun loadSuspending(params: RewardedMediatorParams, impressionId: ImpressionId) {
        coroutineScope {
            val auctionTime = clock.now()

            // Without bidding an enabled custom floor from the params is used as is;
            // with floor-target bidding a non-zero floor target becomes the floor.
            val customFloor = if (biddingConfig.isEnabled || !params.customFloor.isEnabled) {
                // Every other case falls to CustomFloorData.DEFAULT: bidding off with the params
                // floor disabled, bidding on in any mode but CustomFloors2 (even with the params
                // floor enabled), or a floorTarget equal to 0.0.
                if (
                    biddingConfig.isEnabled &&
                    biddingConfig.mode == BiddingMode.CustomFloors2 &&
                    params.floorTarget != DoubleBox(0.0)
                ) {
                    CustomFloorData(params.floorTarget, true, false)
                } else {
                    CustomFloorData.DEFAULT
                }
            } else {
                params.customFloor
            }

            // The load starts only after waitForeground returns; the timer runs on IO as a child
            // of coroutineScope, so this method does not return until that child ends.
            waitForeground()
            launch(Dispatchers.IO) {
                scheduleTMax(params.timeoutMillis, params.timeoutEnabled)
            }

            controllerAttemptTracker.startAttempt(mediator, customFloor, auctionTime)

            // The ad unit ID goes to the revenue forwarder and the wrapped ad only when bidding is
            // enabled; otherwise both get null.
            val adUnitId = if (biddingConfig.isEnabled) {
                config.adUnitId
            } else {
                null
            }

            val rewardedAd = MaxRewardedAd.getInstance(config.adUnitId, activity)
            rewardedAd.setRevenueListener(
                AdRevenueForwarder(
                    owner = maxWrapper,
                    attempt = impressionId,
                    startTime = auctionTime,
                    attemptInfo = customFloor,
                    adUnitId = adUnitId,
                )
            )

            config.preBidBannerConfig.forEach { (key, value) ->
                rewardedAd.setExtraParameter(key, value)
            }

            // Without bidding, the extra gets the price source's value for REWARDED (null when it
            // has none) and the custom floor is set as price; CustomFloors2 bidding sets only the
            // price, and other bidding modes set neither.
            if (!biddingConfig.isEnabled) {
                val coreLoad = priceCeiling.priceFor(AdType.REWARDED)
                rewardedAd.setExtraParameter("mCv4b", coreLoad?.toString())
                with(PriceExtras) { rewardedAd.setPrice(customFloor.value?.value) }
            } else if (biddingConfig.mode == BiddingMode.CustomFloors2) {
                with(PriceExtras) { rewardedAd.setPrice(customFloor.value?.value) }
            }

            rewardedAd.setListener(object : RewardedAdListenerBase() {
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    controllerAttemptTracker.finishAttempt(
                        mediator,
                        failReason = error.message,
                    )

                    // The failed instance is detached and destroyed here, and lastError keeps the
                    // MAX error.
                    rewardedAd.setListener(null)
                    rewardedAd.setRevenueListener(null)
                    rewardedAd.destroy()
                    lastError = error
                    val parameters = RewardedResult.Failure(
                        error = error.message,
                        cause = WaterfallMapper.toWaterfallReport(
                            waterfallInfo = error.waterfall,
                            impressionId = impressionId,
                            adType = AdType.REWARDED,
                            customFloor = null,
                        )
                    )
                    completeWith(parameters)
                }

                // The wrapped ad carries the auction start time and the load-finish time taken
                // from clock.now().
                override fun onAdLoaded(ad: MaxAd) {
                    val wrapperAd = MaxWrapperAd.fromMaxAd(
                        ad,
                        AdType.REWARDED,
                        impressionId,
                        auctionTime,
                        clock.now(),
                        customFloor,
                        adUnitId,
                        null,
                    )

                    val eventTracker = RewardedEventTracker(wrapperAd, false, loggerDi)

                    controllerAttemptTracker.finishAttempt(
                        mediator,
                        adInfo = wrapperAd,
                        failReason = null,
                        mediationType = wrapperAd.mediatorType,
                        mediationId = wrapperAd.matryoshkaAdUnit,
                    )

                    // Building the controller replaces this load listener with its display
                    // listener; the price source is handed over only without bidding, so only then
                    // are shown impressions recorded.
                    val controller = MaxRewardedController(
                        wrapperAd,
                        eventTracker,
                        sessionTracker,
                        rewardedAd,
                        if (!biddingConfig.isEnabled) priceCeiling else null,
                        clock,
                    )

                    // Price is ad.revenue times 1000, e.g. a revenue of 0.0025 gives 2.5.
                    val parameters = RewardedResult.Success(
                        ad = controller,
                        cause = WaterfallMapper.toWaterfallReport(
                            waterfallInfo = ad.waterfall,
                            impressionId = impressionId,
                            adType = AdType.REWARDED,
                            customFloor = null,
                        ),
                        price = DoubleBox(ad.revenue * 1000.0),
                    )

                    completeWith(parameters)
                }
            })

            // Amazon parameters, when the Amazon loader returns any, are set as a local extra
            // before loadAd so they apply to this request.
            amazonLoader.load()?.let { amperParams ->
                val (pricingKey, priceValue) = amperParams.toExtraPair()
                rewardedAd.setLocalExtraParameter(pricingKey, priceValue)
            }
            rewardedAd.loadAd()
            // Stored after loadAd so a later load(force = true) can destroy this instance.
            this@MainRewardedMaxLoader.rewardedAd = rewardedAd
        }
    }
}
