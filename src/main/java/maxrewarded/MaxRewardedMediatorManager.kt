/*
 * Runs rewarded ad requests through the AppLovin MAX setup. Each showRewarded call checks that the
 * SDK is initialized and the rewarded config is enabled, builds a main loader and a bidding loader
 * from the current configs, and awaits a new MediatorAuction over the two. The auction is kept in
 * a field so getAvailability and isAvailable can query the latest one. Two RetryDelay stores
 * outlive the calls; each call refreshes their strategy and resets them unless the impression id
 * repeats while main floors are enabled.
 */
package maxrewarded

import android.app.Activity
import app.ads.config2.BiddingConfig
import app.ads.config2.MediatorConfig
import app.ads.config2.isMainFloorsEnabled
import app.cyvonor.ControllerAttemptTracker
import app.impression.ImpressionId
import app.mediation.rewarded.AvailabilityProvider
import app.mediation.rewarded.RewardedMediator
import app.mediation.rewarded.RewardedMediatorParams
import app.mediation.rewarded.RewardedResult
import app.mediator.auction.LoadState
import app.mediator.auction.MediatorAuction
import app.mediator.auction.BaseMediatorLoader
import ads.applovin.BiddingRewardedLoader
import ads.applovin.BiddingRewardedMaxMediatorLoader
import ads.applovin.MainFloorsRewardedMaxMediatorLoader
import ads.applovin.MainRewardedMaxLoader
import ads.rewarded2.AdResult
import kotlinx.coroutines.Deferred
import ads.control.RetryDelay
import ads.max.AppLovinSdkAdapter
import valsanor.createSteps
import dependencies.RewardedMediatorDependencies

/**
 * Rewarded Mediator Manager.
 */
internal class MaxRewardedMediatorManager(
    deps: RewardedMediatorDependencies,
) : RewardedMediator, AvailabilityProvider {

    private val clock = deps.common.mediatorStore.clock
    private val bidMachineDomain = deps.common.sessionTracker
    private val initializer = deps.sdkAdapter
    private val settings = deps.common.mediatorStore
    private val rateLimiter = deps.rateLimiter
    private val fallbackLoader = deps.fallbackLoader
    private val priority =deps.priority
    private val timeout = deps.timeout
    private val eventTracker = deps.common.applicationTracker
    /**
     * Passed to the bidding loader. It lives as long as the manager, and showRewarded decides on
     * each call whether to reset it.
     */
    private val floorStore: RetryDelay = deps.common.metricsTracker.createRetryTimeout(auctionConfig.delayTimeBidding)
    /**
     * Passed only to MainFloorsRewardedMaxMediatorLoader, and reset together with floorStore.
     */
    private val fallbackStore: RetryDelay = deps.common.metricsTracker.createRetryTimeout(auctionConfig.delayTimeBidding)
    /**
     * Null until the first showRewarded call, so availability queries report NoAdState or false
     * before then. Each call replaces it.
     */
    private var auction: MediatorAuction<AdResult, RewardedMediatorParams>? = null

    /**
     * Impression id from the previous showRewarded call, used to detect a repeated request.
     */
    private var lastId: String? = null

    override val isInitialized: Boolean
        get() = initializer.isInitialized

    override val isReady: Boolean
        get() {
            return isInitialized && mediatorConfig.isEnabled
        }

    /**
     * auctionConfig and mediatorConfig are getters that read initializer.config on every access
     * instead of caching a value.
     */
    private val auctionConfig: BiddingConfig
        get() {
            return initializer.config.maxConfig.rewardedBiddingConfig
        }

    private val mediatorConfig: MediatorConfig
        get() {
            return initializer.config.maxConfig.rewardedConfig
        }

    override fun events(): Deferred<Unit> = initializer.stateFlow

    override fun getAvailability(
        checkTimeout: Boolean,
        checkBid: Boolean,
    ): LoadState {
        // Delegates to the current auction's interrupt with both flags. Without an auction there
        // is no ad to report.
        return auction?.interrupt(checkTimeout, checkBid)
            ?: LoadState.NoAdState
    }

    override fun isAvailable(): Boolean {
        return auction?.isFinished() ?: false
    }

    override suspend fun showRewarded(
        activity: Activity,
        params: RewardedMediatorParams,
        impressionId: ImpressionId,
        attemptTracker: ControllerAttemptTracker,
    ): RewardedResult {
        if (!isInitialized) {
            // Provider not initialized.
            return RewardedResult.Failure("Provider not initialized.")
        }

        if (!mediatorConfig.isEnabled) {
            // Provider disabled.
            return RewardedResult.Failure("Provider disabled.")
        }

        if (!isReady) {
            // Request rate limited.
            return RewardedResult.Failure("Request Rate Limited.")
        }

        // With main floors enabled, the main loader gets fallbackStore and the timeout; otherwise
        // it gets fallbackLoader instead.
        val mainLoader = if (auctionConfig.isMainFloorsEnabled) {
            MainFloorsRewardedMaxMediatorLoader(
                activity,
                initializer,
                mediatorConfig,
                auctionConfig,
                clock,
                bidMachineDomain,
                settings,
                rateLimiter,
                attemptTracker,
                timeout,
                fallbackStore,
                eventTracker
            )
        } else {
            MainRewardedMaxLoader(
                activity,
                initializer,
                mediatorConfig,
                auctionConfig,
                fallbackLoader,
                clock,
                bidMachineDomain,
                settings,
                rateLimiter,
                attemptTracker,
                eventTracker
            )
        }
        val loader = getMediatorLoader(activity, params, attemptTracker)
        // The new auction replaces the previous one before it is awaited, so availability queries
        // see this request's auction from here on.
        auction = MediatorAuction(
            "[MediatorAuctionRewarded]",
            mainLoader,
            loader,
            auctionConfig
        )

        // Refreshes the delay strategy from the current bidding config before the reset below.
        floorStore.setStrategy(auctionConfig.delayTimeBidding)
        fallbackStore.setStrategy(auctionConfig.delayTimeBidding)

        val currentId = impressionId.id
        // isSameId is computed before lastId is updated. For example, ids A then A give true,
        // while A then B give false and lastId becomes B.
        val isSameId = lastId == currentId
        if (lastId != currentId) {
            lastId = currentId
        }
        // Both stores are kept only for a repeated impression id with main floors enabled. A new
        // id, or main floors turned off, clears both.
        if (isSameId.not() || auctionConfig.isMainFloorsEnabled.not()) {
            floorStore.reset()
            fallbackStore.reset()
        }

        // The result is cast to RewardedResult, so a value of any other type throws at this point.
        return auction?.awaitResult(params, impressionId) as RewardedResult
    }

    /**
     * Chooses the bidding loader for the configured mode. AutoRefresh gets BiddingRewardedLoader,
     * and the floor-based modes get steps that createSteps builds from the requested floor target
     * and the bidding config.
     */
    private fun getMediatorLoader(
        activity: Activity,
        params: RewardedMediatorParams,
        attemptTracker: ControllerAttemptTracker,
    ): BaseMediatorLoader<AdResult, RewardedMediatorParams> {
        // The when is exhaustive over BiddingMode, so a new mode must be mapped here to compile.
        return when (auctionConfig.mode) {
            BiddingConfig.BiddingMode.AutoRefresh -> {
                BiddingRewardedLoader(
                    activity,
                    initializer,
                    mediatorConfig,
                    auctionConfig,
                    bidMachineDomain,
                    settings,
                    clock,
                    priority,
                    attemptTracker,
                    eventTracker,
                    floorStore
                )
            }
            BiddingConfig.BiddingMode.MultiFloors, BiddingConfig.BiddingMode.CustomFloors2, BiddingConfig.BiddingMode.CustomFloors -> {
                BiddingRewardedMaxMediatorLoader(
                    activity,
                    initializer,
                    mediatorConfig,
                    auctionConfig,
                    bidMachineDomain,
                    settings,
                    clock,
                    priority,
                    attemptTracker,
                    eventTracker,
                    floorStore,
                    createSteps(
                        params.floorTarget.value,
                        "MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] MODE_4",
                        auctionConfig
                    )
                )
            }
        }
    }
}
