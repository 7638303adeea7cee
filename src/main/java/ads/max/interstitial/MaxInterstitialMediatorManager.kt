/*
 * Builds and runs a two-loader auction for Max interstitials. Each `load` checks the provider
 * state, then picks a main loader depending on whether main floors are enabled and a bidding
 * loader depending on the bidding mode. It wraps both in a `MediatorAuction`, stores it in
 * `mediator` and awaits its result. `resolveAvailability`, `canShow` and `isLoading` all read that
 * stored auction, so they report `NoAdState` or false until a load has built one and again after
 * `reset`. Two retry timeouts live across loads; every load refreshes their strategy from the
 * config, and they are reset when the impression id changes or main floors are off.
 */
package ads.max.interstitial

import android.app.Activity
import app.ads.config2.BiddingConfig
import app.ads.config2.CustomFloorsConfigImpl
import app.ads.config2.isMainFloorsEnabled
import app.interstitial.InterstitialAd2
import app.events2.DefaultEventComponents
import app.events2.EventComponents
import app.mediator.auction.MediatorAuction
import app.mediator.auction.LoadState
import bidding2.AdModuleDependencies
import valsanor.createSteps
import interstitial5.InterstitialAvailability
import interstitial5.InterstitialMediatorParams
import interstitial5.InterstitialResult
import interstitial5.InterstitialShowable
import kotlinx.coroutines.Deferred

internal class MaxInterstitialMediatorManager(dependencies: AdModuleDependencies) :
    InterstitialShowable, InterstitialAvailability {

    private val provider = dependencies.context
    private val config: EventComponents = dependencies.coreComponents.providers
    /**
     * Requires `providers` to be a `DefaultEventComponents`, since the cast runs during
     * construction.
     */
    private val clock: app.time.Clock =
        (dependencies.coreComponents.providers as DefaultEventComponents).clock
    private val reporter = dependencies.remoteConfig
    private val impressionTracker = dependencies.cacheStorage
    private val analyticsTracker = dependencies.timeProvider
    private val loaderFactory = dependencies.adConfigProvider
    private val scheduler = dependencies.coreComponents.storage
    private val featureFlags = dependencies.eventTracker

    /**
     * Null until a load passes all checks; each such load replaces it, and `reset` clears it.
     */
    private var mediator: MediatorAuction<InterstitialAd2, InterstitialMediatorParams>? = null
    /**
     * Impression id of the previous load that reached the auction, used to tell a new session from
     * a repeated one.
     */
    private var lastId: String? = null

    /**
     * Used by the bidding loaders. It calls `getAdConfig()` during construction, so it must stay
     * declared after `provider` and `featureFlags`, which that method reads.
     */
    private val rateLimiter = dependencies.galdaLorProvider.createRetryTimeout(
        getAdConfig().delayTimeBidding
    )
    /**
     * Used only by the main-floors loader, so its state is kept apart from the bidding timeout.
     */
    private val altRateLimiter = dependencies.galdaLorProvider.createRetryTimeout(
        getAdConfig().delayTimeBidding
    )

    /**
     * Delegates to the current auction; with no auction it answers `NoAdState`.
     */
    override fun resolveAvailability(isInterReady: Boolean, isRewardedReady: Boolean): LoadState =
        mediator?.interrupt(isInterReady, isRewardedReady) ?: LoadState.NoAdState

    override fun events(): Deferred<Unit> = provider.stateFlow

    override val canShow: Boolean
        get() = mediator?.isFinished() ?: false

    /**
     * Drops only the auction; `lastId` and both timeouts keep their state, so a later load with
     * the same id still counts as the same session.
     */
    override fun reset() {
        mediator = null
    }

    override val isInitialized: Boolean
        get() = provider.isInitialized

    override val isReady: Boolean
        get() = provider.isInitialized && provider.config.maxConfig.interstitialConfig
            .isEnabled

    override suspend fun load(
        activity: Activity,
        params: InterstitialMediatorParams
    ): InterstitialResult {

        val mount = provider.config
        val staticConfig = mount.maxConfig.interstitialConfig
        val analytics = params.controllerAttemptTracker
        val id = params.impressionId

        // The checks run in order, so an uninitialized provider is reported before a disabled
        // config.
        return when {
            !provider.isInitialized -> {
                InterstitialResult.Failure("Provider not initialized.")
            }

            !staticConfig.isEnabled -> {
                InterstitialResult.Failure("Provider disabled.")
            }

            !isReady -> {
                InterstitialResult.Failure("Request Rate Limited.")
            }

            else -> {
                // When `allowFirst` is false, each `getAdConfig()` call returns a new
                // `CustomFloorsConfigImpl`, so the loaders and the auction each get their own
                // instance.
                val floorsProvider = if (getAdConfig().isMainFloorsEnabled)
                    MainFloorsInterstitialMaxMediatorLoader(
                        activity,
                        provider,
                        staticConfig,
                        getAdConfig(),
                        config,
                        clock,
                        loaderFactory,
                        analytics,
                        reporter,
                        altRateLimiter,
                        scheduler,
                    )
                else MainInterstitialMediatorLoader(
                    activity = activity,
                    adMeta = staticConfig,
                    config = getAdConfig(),
                    impressionTracker = impressionTracker,
                    featureConfig = config,
                    provider = provider,
                    clock = clock,
                    adCounter = reporter,
                    interstitialAttemptTracker = analytics,
                    analyticsStore = featureFlags.type,
                    retryTimeout = scheduler
                )

                // Price-step modes build the price-step loader with the same tag; only the
                // multi ad unit mode (AutoRefresh) uses the loader without price steps.
                val biddingLoader = when (getAdConfig().mode) {
                    BiddingConfig.BiddingMode.MultiFloors, BiddingConfig.BiddingMode.CustomFloors2 ->
                        BiddingInterstitialMaxMediatorLoader(
                            activity,
                            provider,
                            staticConfig,
                            getAdConfig(),
                            config,
                            clock,
                            analyticsTracker,
                            analytics,
                            scheduler,
                            rateLimiter,
                            createSteps(
                                params.floorTarget,
                                "MaxMediatorLoader [INTER][Applovin Max Multiadunits] MODE_4",
                                getAdConfig()
                            ),
                        )

                    BiddingConfig.BiddingMode.AutoRefresh ->
                        BiddingInterstitialMaxLoader(
                            activity,
                            provider,
                            staticConfig,
                            getAdConfig(),
                            config,
                            clock,
                            analyticsTracker,
                            analytics,
                            scheduler,
                            rateLimiter,
                        )

                    // Builds the same price-step loader as the first branch, so all three
                    // price-step modes behave alike here; as an expression, this `when` must cover
                    // every `BiddingMode`.
                    BiddingConfig.BiddingMode.CustomFloors ->
                        ads.max.interstitial.BiddingInterstitialMaxMediatorLoader(
                            activity,
                            provider,
                            staticConfig,
                            getAdConfig(),
                            config,
                            clock,
                            analyticsTracker,
                            analytics,
                            scheduler,
                            rateLimiter,
                            createSteps(
                                params.floorTarget,
                                "MaxMediatorLoader [INTER][Applovin Max Multiadunits] MODE_4",
                                getAdConfig()
                            ),
                        )
                }

                // Replaces any earlier auction, and the state queries see the new one at once,
                // before `awaitResult` finishes.
                mediator = MediatorAuction(
                    tag = "[MediatorAuctionInter]",
                    mainLoader = floorsProvider,
                    biddingLoader = biddingLoader,
                    biddingConfig = getAdConfig(),
                )

                // Refreshes the delay on every load, so a changed `delayTimeBidding` takes effect
                // without recreating the timeouts.
                rateLimiter.setStrategy(getAdConfig().delayTimeBidding)
                altRateLimiter.setStrategy(getAdConfig().delayTimeBidding)

                // For example, ids A then A give a repeated session, while A then B give a new
                // session and move `lastId` to B.
                val currSessionName = id.id
                val isSameSession = lastId == currSessionName
                if (!isSameSession) {
                    lastId = currSessionName
                }

                // Timeouts keep their state only for a repeated session with main floors enabled;
                // any other load starts them fresh.
                if (!isSameSession || !getAdConfig().isMainFloorsEnabled) {
                    rateLimiter.reset()
                    altRateLimiter.reset()
                }

                mediator?.awaitResult(params, id) as InterstitialResult
            }
        }
    }

    /**
     * True only when the main loader succeeded and bidding is either disabled or has also
     * succeeded; for example, with bidding enabled and only the main loader successful, it gives
     * false.
     */
    override val isLoading: Boolean
        get() = mediator?.let {
            it.mainLoader.isSuccess() &&
                    (!it.biddingConfig.isEnabled || it.biddingLoader.isSuccess())
        } ?: false

    /**
     * Uses the provider's bidding config only when `allowFirst` is set; otherwise it builds a
     * fresh default on each call.
     */
    private fun getAdConfig(): BiddingConfig {
        return if (featureFlags.type.allowFirst) {
            provider.config.maxConfig.interBiddingConfig
        } else {
            CustomFloorsConfigImpl()
        }
    }
}
