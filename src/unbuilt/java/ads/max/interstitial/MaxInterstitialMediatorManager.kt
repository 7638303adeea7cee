package ads.max.interstitial

import android.app.Activity
import app.ads.config2.BiddingConfig
import app.ads.config2.CustomFloorsConfigImpl
import app.ads.config2.isMainFloorsEnabled
import app.events2.DefaultEventComponents
import app.events2.EventComponents
import app.mediator.auction.MediatorAuction
import app.mediator.auction.MediatorAvailability
import bidding2.AdModuleDependencies
import valsanor.PriceStepFactory
import interstitial5.InterstitialAvailability
import interstitial5.InterstitialMediatorParams
import interstitial5.InterstitialMediatorResult
import interstitial5.InterstitialShowable
import app.coroutines4.q0

/**
 * Chooses and runs one interstitial auction per load, pairing a main (floors) loader with a
 * bidding loader; the last auction is kept in mediator and backs availability, canShow and
 * isLoading until reset.
 */
internal class MaxInterstitialMediatorManager(dependencies: AdModuleDependencies) :
    InterstitialShowable, InterstitialAvailability {

    private val provider = dependencies.provider
    private val config: EventComponents = dependencies.coreComponents.adConfig
    private val bidConfig: io.bidmachine.internal.b_2 =
        (dependencies.coreComponents.adConfig as DefaultEventComponents).logger
    private val reporter = dependencies.adStateReporter
    private val impressionTracker = dependencies.cacheManager
    private val analyticsTracker = dependencies.attemptAnalytics
    private val loaderFactory = dependencies.adBridge
    private val scheduler = dependencies.coreComponents.analytics
    private val featureFlags = dependencies.featureFlags

    private var mediator: MediatorAuction? = null
    private var lastId: String? = null

    /**
     * Two separate retry timeouts: rateLimiter backs the bidding loaders, altRateLimiter only the
     * main-floors loader, so each keeps its own backoff.
     */
    private val rateLimiter = dependencies.retryTimeoutFactory.createRetryTimeout(
        getAdConfig().retryDelays()
    )
    private val altRateLimiter = dependencies.retryTimeoutFactory.createRetryTimeout(
        getAdConfig().retryDelays()
    )

    /**
     * With no auction run yet, or after reset, this reports NO_AD.
     */
    override fun availability(primary: Boolean, secondary: Boolean): MediatorAvailability =
        mediator?.availability(primary, secondary) ?: MediatorAvailability.NO_AD

    override val events: q0<Unit>
        get() = provider.events

    override val canShow: Boolean
        get() = mediator?.canShow ?: false

    /**
     * Drops the auction so availability becomes NO_AD and canShow false until the next load.
     */
    override fun reset() {
        mediator = null
    }

    override val isInitialized: Boolean
        get() = provider.isInitialized

    override val isReady: Boolean
        get() = provider.isInitialized && provider.config.maxConfig.adapterConfig()
            .isEnabled()

    /**
     * Checks run in order, so a provider that is both uninitialized and disabled reports "Provider
     * not initialized."
     */
    override suspend fun load(
        activity: Activity,
        params: InterstitialMediatorParams
    ): InterstitialMediatorResult {

        val mount = provider.config
        val staticConfig = mount.maxConfig.adapterConfig()
        val analytics = params.controllerAttemptTracker
        val id = params.impressionId

        return when {
            !provider.isInitialized -> {
                InterstitialMediatorResult.Failure("Provider not initialized.")
            }

            !staticConfig.isEnabled() -> {
                InterstitialMediatorResult.Failure("Provider disabled.")
            }

            // isReady repeats the two checks above, so with them passing this branch is not
            // reached.
            !isReady -> {
                InterstitialMediatorResult.Failure("Request Rate Limited.")
            }

            else -> {
                // getAdConfig() is read again at each use, so a config change between calls can
                // mix settings within one load.
                val floorsProvider = if (isMainFloorsEnabled(getAdConfig()))
                    MainFloorsInterstitialMaxMediatorLoader(
                        activity = activity,
                        provider = provider,
                        adMeta = staticConfig,
                        config = getAdConfig(),
                        rateLimiter = altRateLimiter,
                        eventComponents = config,
                        config2 = bidConfig,
                        interstitialAttemptTracker = analytics,
                        loaderFactory = loaderFactory,
                        adCounter = reporter,
                        retryTimeout = scheduler,
                    )
                else MainInterstitialMediatorLoader(
                    activity = activity,
                    adMeta = staticConfig,
                    config = getAdConfig(),
                    impressionTracker = impressionTracker,
                    featureConfig = config,
                    provider = provider,
                    config2 = bidConfig,
                    adCounter = reporter,
                    interstitialAttemptTracker = analytics,
                    analyticsStore = featureFlags.type,
                    retryTimeout = scheduler
                )

                // MODE_1, MODE_4 and DISABLED all build the price-step loader with the same tag;
                // only MODE_3 uses the loader without price steps.
                val biddingLoader = when (getAdConfig().biddingType()) {
                    BiddingConfig.BiddingType.MODE_1, BiddingConfig.BiddingType.MODE_4 ->
                        BiddingInterstitialMaxMediatorLoader(
                            activity = activity,
                            provider = provider,
                            maxAdConfig = staticConfig,
                            config = getAdConfig(),
                            rateLimiter = rateLimiter,
                            featureConfig = config,
                            config2 = bidConfig,
                            interstitialAttemptTracker = analytics,
                            analyticsTracker = analyticsTracker,
                            priceSteps = PriceStepFactory.createSteps(
                                floorData = params.floorTarget,
                                tag = "MaxMediatorLoader [INTER][Applovin Max Multiadunits] MODE_4",
                                config = getAdConfig()
                            ),
                            retryTimeout = scheduler
                        )

                    BiddingConfig.BiddingType.MODE_3 ->
                        BiddingInterstitialMaxLoader(
                            activity = activity,
                            provider = provider,
                            maxAdConfig = staticConfig,
                            config = getAdConfig(),
                            rateLimiter = rateLimiter,
                            featureConfig = config,
                            config2 = bidConfig,
                            interstitialAttemptTracker = analytics,
                            analyticsTracker = analyticsTracker,
                            retryTimeout = scheduler
                        )

                    BiddingConfig.BiddingType.DISABLED ->
                        ads.max.interstitial.BiddingInterstitialMaxMediatorLoader(
                            activity = activity,
                            provider = provider,
                            maxAdConfig = staticConfig,
                            config = getAdConfig(),
                            rateLimiter = rateLimiter,
                            featureConfig = config,
                            config2 = bidConfig,
                            interstitialAttemptTracker = analytics,
                            analyticsTracker = analyticsTracker,
                            priceSteps = PriceStepFactory.createSteps(
                                floorData = params.floorTarget,
                                tag = "MaxMediatorLoader [INTER][Applovin Max Multiadunits] MODE_4",
                                config = getAdConfig()
                            ),
                            retryTimeout = scheduler
                        )
                }

                // Replaces any earlier auction before waiting, so the getters see the new one
                // while it loads.
                mediator = MediatorAuction(
                    tag = "[MediatorAuctionInter]",
                    mainLoader = floorsProvider,
                    biddingLoader = biddingLoader,
                    config = getAdConfig(),
                )

                // Strategies are refreshed from config on every load, since the limiters were
                // created with the delays seen at construction.
                rateLimiter.setStrategy(getAdConfig().retryDelays())
                altRateLimiter.setStrategy(getAdConfig().retryDelays())

                // A session is keyed by impressionId; a new id resets both limiters, while a
                // repeated id keeps its backoff only when main floors are enabled.
                val currSessionName = id.getId()
                val isSameSession = lastId == currSessionName
                if (!isSameSession) {
                    lastId = currSessionName
                }

                if (!isSameSession || !isMainFloorsEnabled(getAdConfig())) {
                    rateLimiter.reset()
                    altRateLimiter.reset()
                }

                // The cast throws if awaitResult returns a different type.
                mediator?.awaitResult(params, id) as InterstitialMediatorResult
            }
        }
    }

    /**
     * True only when the main loader succeeded and, if bidding is enabled, the bidding loader too;
     * false with no auction.
     */
    override val isLoading: Boolean
        get() = mediator?.let {
            it.mainLoader.isSuccess &&
                    (!it.biddingConfig.isBiddingEnabled() || it.biddingLoader.isSuccess)
        } ?: false

    /**
     * When allowFirst is off, a fresh CustomFloorsConfigImpl is returned on every call instead of
     * the provider's bidding config.
     */
    private fun getAdConfig(): BiddingConfig {
        return if (featureFlags.type.allowFirst) {
            provider.config.maxConfig.biddingConfig()
        } else {
            CustomFloorsConfigImpl()
        }
    }
}
