/*
 * Implements the banner mediator over the AppLovin MAX SDK. attach must run first: it hands the
 * banner container to two view pools, one for main-floor loaders and one for bidding loaders, and
 * marks the manager registered. unregister clears both pools. Each loadAd returns early when the
 * SDK is not initialized, banners are disabled or the manager is unregistered. Otherwise it builds
 * a new main loader and bidding loader from the current config, joins them in a new
 * MediatorAuction and awaits its result. Two retry delays are re-timed on every call and reset
 * when the impression id changes.
 */
package maxbanner

import android.app.Activity
import ads.max.AppLovinSdkAdapter
import ads.max.AppLovinSdkAdapter.WrapperConfig
import ads.mediator.banner.BannerMediator
import ads.mediator.banner.BannerMediatorParams
import ads.mediator.banner.BidResult
import ads.adunit.max.AdUnitProvider
import ads.control.RetryDelay
import app.ads.config2.ApplovinBaseConfig
import app.ads.config2.BiddingConfig
import app.ads.config2.isMainFloorsEnabled
import app.ads.utils.AdApplicationTracker
import app.cyvonor.ControllerAttemptTracker
import app.analytics.bidding.CyvoNorAnalytics
import app.banner3.BannerContainer
import app.dependencies.Dependencies
import app.impression.ImpressionId
import app.mediator.auction.BaseMediatorLoader
import app.mediator.auction.MediatorAuction
import app.pricing.GaldaLorSourceImpl
import app.waterfall.WaterfallReporter
import banner.BannerType
import valsanor.PriceSteps
import valsanor.createSteps
import app.banner3.BannerHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.time.Clock
import kotlinx.coroutines.Deferred
import app.bidding3.BiddingComponents

internal class MaxBannerMediatorManager(components: BiddingComponents) : BannerMediator {

    private val sdk: AppLovinSdkAdapter = components.sdk

    private val clock: Clock = components.core.dependencies.clock
    private val mediatorConfig: Dependencies = components.core.dependencies
    private val config: MaxBannerConfig = components.bannerConfig
    private val loaderFactory: AdUnitProvider = components.core.adUnitProvider
    private val bannerFactory: GaldaLorSourceImpl = components.galdaLorSource
    private val scheduler: AdApplicationTracker = components.scheduler
    private val adRequestFactory: CyvoNorAnalytics = components.adRequestFactory
    private val eventReporter: WaterfallReporter = components.eventReporter
    /**
     * Passed only to the bidding loaders. Its delay starts from delayTimeBidding at construction
     * and is re-set on each load.
     */
    private val auctionCache: RetryDelay = components.retryDelayFactory.createRetryTimeout(biddingConfig().delayTimeBidding)
    /**
     * Passed only to the main-floors loader. The plain main loader gets no retry delay.
     */
    private val fallbackCache: RetryDelay = components.retryDelayFactory.createRetryTimeout(biddingConfig().delayTimeBidding)

    /**
     * Null until the first successful config check in loadAd. It is replaced on every call, so
     * each load runs against a fresh auction.
     */
    private var mediatorAuction: MediatorAuction<BannerHolder, BannerMediatorParams>? = null
    /**
     * Starts null, so the first load always counts as a new ad unit and resets both retry delays.
     */
    private var lastAdUnitId: String? = null
    /**
     * Set by attach and cleared by unregister. While false, loadAd returns "Not registered."
     * without building loaders.
     */
    private var registered: Boolean = false

    /**
     * Both pools share the SDK and size controller. The main-floor loaders use this one, and every
     * bidding loader uses biddingFloor.
     */
    private val mainFloor: BannerViewPool = BannerViewPool(
        tag = "[MainBanner]",
        sdk = sdk,
        factory = components.core.bannerSizeController,
    )

    private val biddingFloor: BannerViewPool = BannerViewPool(
        tag = "[BiddingBanner]",
        sdk = sdk,
        factory = components.core.bannerSizeController,
    )

    /**
     * A second attach without unregister only logs a warning and keeps the earlier container.
     * After unregister, attach registers again.
     */
    override fun attach(activity: Activity, container: BannerContainer) {
        if (registered) {
            BannerType.easyBanner.logWarning { "MediatorManager already registered" }
            return
        }

        mainFloor.setCurrentView(currentView = container)
        biddingFloor.setCurrentView(currentView = container)
        registered = true
    }

    override val isInitialized: Boolean
        get() = sdk.isInitialized

    /**
     * Requires both an initialized SDK and a banner config that is enabled at the time of reading.
     */
    override val isReady: Boolean get() = sdk.isInitialized && baseConfig().isEnabled
    override fun isActive(): Boolean = registered

    /**
     * Auto reload is offered exactly when main floors are enabled, the same flag that selects
     * MainFloorsBannerMaxMediatorLoader in loadAd.
     */
    override val isAutoReloadSupported: Boolean
        get() = biddingConfig().isMainFloorsEnabled

    override suspend fun loadAd(params: BannerMediatorParams, impressionId: ImpressionId): BidResult {

        // The checks run in order, so an uninitialized SDK reports "Not initialized." even when
        // banners are also disabled.
        if (!sdk.isInitialized) {
            return BidResult.ErrorResult("Not initialized.")
        }

        if (!baseConfig().isEnabled) {
            return BidResult.ErrorResult("Disabled.")
        }

        if (!isReady) {
            return BidResult.ErrorResult("Limited.")
        }

        if (!registered) {
            return BidResult.ErrorResult("Not registered.")
        }

        // The caller's tracker is handed to both the main and bidding loaders built below.
        val controllerAttemptTracker = params.controllerAttemptTracker

        // With main floors enabled, the main side uses the mainFloor pool and fallbackCache.
        // Otherwise MainBannerMaxMediatorLoader is used with bannerFactory and no retry delay.
        val mainFloorsLoader: BaseMediatorLoader<BannerHolder, BannerMediatorParams> = if (biddingConfig().isMainFloorsEnabled) {
            mediatorAuction(
                controllerAttemptTracker = controllerAttemptTracker,
            )
        } else {
            mainLoader(
                controllerAttemptTracker = controllerAttemptTracker,
            )
        }

        // The when is used as a value, so it must cover every BiddingMode. MultiFloors,
        // CustomFloors and CustomFloors2 all yield a BiddingBannerLoader with price steps from
        // floor 0.0. AutoRefresh yields a BiddingMaxBannerLoader without steps.
        when (biddingConfig().mode) {
            BiddingConfig.BiddingMode.MultiFloors,
            BiddingConfig.BiddingMode.CustomFloors,
            -> bidding3PlusLoader(
                tracker = controllerAttemptTracker
            )

            BiddingConfig.BiddingMode.CustomFloors2 -> createSteps(
                floor = 0.0,
                tag = "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] MODE_4",
                adNetworkConfig = biddingConfig(),
            ).let { priceSteps: PriceSteps ->
                biddingLoader(
                    steps = priceSteps,
                    tracker = controllerAttemptTracker
                )
            }

            BiddingConfig.BiddingMode.AutoRefresh -> bidding5Loader(
                tracker = controllerAttemptTracker
            )
        }.also { biddingFloorsLoader: MaxBannerLoaderBase ->
            mediatorAuction = MediatorAuction(
                tag = "[MediatorAuctionBanner]",
                mainLoader = mainFloorsLoader,
                biddingLoader = biddingFloorsLoader,
                biddingConfig = biddingConfig(),
            )
        }

        // Set cache

        auctionCache.setStrategy(biddingConfig().delayTimeBidding)
        // Both delays pick up the current delayTimeBidding on every load, not only at
        // construction.
        fallbackCache.setStrategy(biddingConfig().delayTimeBidding)

        // Reset cache

        val newAdUnitId: String = impressionId.id
        // For example, "A" followed by "A" keeps both delays, while "A" followed by "B" stores "B"
        // and resets both delays.
        val sameAdUnit: Boolean = lastAdUnitId == newAdUnitId

        if (!sameAdUnit) {
            lastAdUnitId = newAdUnitId
        }

        if (!sameAdUnit) {
            auctionCache.reset()
            fallbackCache.reset()
        }

        // Run

        return mediatorAuction?.awaitResult(params, impressionId) as BidResult
    }

    /**
     * Read from sdk.config on each call, so every check and loader sees the config current at that
     * moment.
     */
    private fun baseConfig(): ApplovinBaseConfig {
        return sdk.config.maxConfig.bannerConfig
    }

    private fun biddingConfig(): BiddingConfig {
        return sdk.config.maxConfig.bannerBiddingConfig
    }

    /**
     * Exposes the SDK state Deferred directly, while the events property turns the same Deferred
     * into a flow.
     */
    override fun events(): Deferred<Unit> = sdk.stateFlow

    /** Emits once the MAX SDK has started. */
    override val events: Flow<Unit>
        get() = flow {
            // The flow is cold: each collector suspends until the Deferred completes and then
            // receives a single Unit.
            sdk.stateFlow.await()
            emit(Unit)
        }

    /**
     * Only the registration flag and pools are reset. mediatorAuction and lastAdUnitId stay, so
     * the next load after a new attach with the same id does not reset the delays.
     */
    override fun unregister() {
        registered = false

        mainFloor.clear()

        biddingFloor.clear()
    }

    // Private

    private fun mediatorAuction(
        controllerAttemptTracker: ControllerAttemptTracker,
    ): MainFloorsBannerMaxMediatorLoader {
        // Receives the clock as auctionStore, the waterfall reporter as scheduler, the application
        // tracker as adRequestFactory, and fallbackCache as its retry delay.
        return MainFloorsBannerMaxMediatorLoader(
            sdk = sdk,
            baseSettings = baseConfig(),
            settings = biddingConfig(),
            viewPool = mainFloor,
            loaderFactory = loaderFactory,
            auctionStore = clock,
            mediatorConfig = mediatorConfig,
            placementSettings = config,
            controllerAttemptTracker = controllerAttemptTracker,
            scheduler = eventReporter,
            auctionCache = fallbackCache,
            adRequestFactory = scheduler,
        )
    }

    private fun mainLoader(
        controllerAttemptTracker: ControllerAttemptTracker,
    ): MainBannerMaxMediatorLoader {
        // Positional arguments. This is the only loader that receives bannerFactory, and it gets
        // no retry delay.
        return MainBannerMaxMediatorLoader(
            sdk,
            baseConfig(),
            biddingConfig(),
            mainFloor,
            loaderFactory,
            bannerFactory,
            clock,
            mediatorConfig,
            config,
            controllerAttemptTracker,
            scheduler,
        )
    }

    private fun bidding3PlusLoader(
        tracker: ControllerAttemptTracker,
    ): BiddingBannerLoader {
        // Builds price steps from floor 0.0 with the same tag as the CustomFloors2 branch, then
        // wraps them in a BiddingBannerLoader.
        return createSteps(
            floor = 0.0,
            tag = "MaxMediatorLoader [BANNER][Applovin Max Multiadunits] MODE_4",
            adNetworkConfig = biddingConfig(),
        ).let { priceSteps: PriceSteps ->
            biddingLoader(
                steps = priceSteps,
                tracker = tracker
            )
        }
    }

    private fun bidding5Loader(
        tracker: ControllerAttemptTracker,
    ): BiddingMaxBannerLoader {
        // Shares the biddingFloor pool and auctionCache with BiddingBannerLoader but takes no
        // price steps.
        return BiddingMaxBannerLoader(
            sdk,
            baseConfig(),
            biddingConfig(),
            biddingFloor,
            clock,
            adRequestFactory,
            mediatorConfig,
            tracker,
            scheduler,
            auctionCache,
        )
    }

    private fun biddingLoader(
        steps: PriceSteps,
        tracker: ControllerAttemptTracker,
    ): BiddingBannerLoader {
        // The price steps are the last argument. The pool, retry delay and tracker match those of
        // bidding5Loader.
        return BiddingBannerLoader(
            sdk,
            baseConfig(),
            biddingConfig(),
            biddingFloor,
            clock,
            adRequestFactory,
            mediatorConfig,
            tracker,
            scheduler,
            auctionCache,
            steps
        )
    }

}
