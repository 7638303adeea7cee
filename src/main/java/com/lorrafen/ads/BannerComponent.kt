package com.lorrafen.ads

import ads.admob.nativebanner.AdMobNativeBannerBidAdapter
import ad.showdelay.AdShowDelayFeatureImpl
import ads.analytics.AnalyticsTypeProperties
import ads.banner.BannerBidLoader
import ads.config3.AppDependencies
import ads.config5.AdsConfig
import ads.control.RetryTimeout
import ads.control.RetryTimeoutFactory
import ads.events.AdEventHandler
import ads.lifecycle.LoadCycleProperties
import ads.mediator.banner.BannerMediator
import app.ads.banner.BannerAdTracker
import app.ads.config.BidType
import app.banner.BannerConfig
import app.banner.BannerHeightController
import app.banner2.BannerController
import app.banner3.LazyBannerState
import app.cyvonor.AttemptEventReporter
import app.data.model.AdapterSet
import app.dependencies.DependenciesImpl
import app.logging.BannerLog
import app.state.LoadState
import auction.attempt.AttemptTracker
import banner.BannerControllerImpl
import bidresult.CustomFloorManager
import events.ImpressionEventSinkImpl
import app.consent.gpp.FirstPartyEventConsumer
import kotlinx.coroutines.flow.MutableSharedFlow
import adapter.admob.AdMobInitializer
import ads.amazon2.AmazonBidStrategy
import ads.banner.BannerProviderRegistry
import ads.max.AppLovinSdkAdapter
import ads.mediation.melvelix.IronSourceAdsAdapter
import ads.mediation.melvelix.MelveLixNetworkAdapter
import ads.mediator.banner.BannerMediatorDependencies
import ads.mediator.banner.BannerMediatorManagerProxy
import ads.miterix.MiterixInitializerImpl
import app.admob.AdMobWrapperImpl
import app.admob3.AdMobPostBidProvider
import app.ads.amazon.AdRequest2
import app.ads.ironsource.IronSourcePostBidProvider
import app.ads.renmevan.RenmeVanAdapter
import app.analytics.bidding.CyvoNorAnalytics
import app.applovin.ApplovinBannerRequestConfig
import app.bidmachine.BidMachineBannerFactory
import app.inmobi.banner.BidTypeBannerAdapter
import app.inmobi2.InMobiAdapter
import app.pangle.PangleBannerBidder
import app.pricing.GaldaLorSourceImpl
import app.waterfall.WaterfallReporter
import bidmachine.BidMachineInitializer
import dorlevex.PostBidBannerAdStrategy
import ogury.OguryInitializer
import ogury.banner.OguryBannerAdapter
import pangle.PangleInitializer
import provider.DependenciesProvider
import quavonix.MiterixPostBidAdapter
import renmevan.RenmeVanBidAdapter

/**
 * The banner block of the facade's component: the banner controller over the facade's
 * dependencies and the ads config, with its [mediator] and the networks' post-bid and pre-bid
 * banner loaders.
 */
internal fun createBannerController(
    dependencies: AppDependencies,
    config: AdsConfig,
    mediator: BannerMediator,
    postBidProviders: AdapterSet<AdEventHandler>,
    preBidProviders: AdapterSet<AdEventHandler>,
    showDelayFeature: AdShowDelayFeatureImpl,
): BannerController {
    val context = dependencies.application
    val bannerConfig = config.bannerConfig
    val settings = dependencies.settings
    val analytics = dependencies.analytics
    val clock = dependencies.clock
    val applicationState = dependencies.eventTracker
    val retryTimeoutFactory = RetryTimeoutFactory(dependencies.connectionManager, applicationState)
    val bannerCustomFloorManager = CustomFloorManager(
        bannerConfig.mediatorConfig.customFloorsConfig,
        dependencies.sessionRelayTracker,
        settings.bannerNextFloor,
        BannerLog,
        retryTimeoutFactory,
        false
    )
    val typeProperties = AnalyticsTypeProperties().apply { typeSource = AdType.BANNER }
    val bannerDependencies = DependenciesImpl(
        settings, clock, analytics, ImpressionEventSinkImpl(config.mediatorNetwork), typeProperties, FirstPartyEventConsumer(emptyMap())
    )
    val bannerAdTracker = BannerAdTracker(AttemptEventReporter(analytics), bannerDependencies)
    val bannerContextHolder = BannerConfig().apply { this.context = context }
    val bannerHeightController = BannerHeightController(bannerConfig, context.resources, bannerContextHolder)
    // The post-bid and pre-bid banner loaders use the same bid config and separate provider sets.
    val bannerPostBidLoader = BannerBidLoader(
        AttemptTracker(BidType.POST_BID, AdType.BANNER, clock, analytics, null),
        postBidProviders,
        bannerConfig.postBidConfig,
        LoadCycleProperties.DEFAULT
    )
    val bannerPreBidLoader = BannerBidLoader(
        AttemptTracker(BidType.PRE_BID, AdType.BANNER, clock, analytics, null),
        preBidProviders,
        bannerConfig.postBidConfig,
        LoadCycleProperties.DEFAULT
    )
    val bannerControllerImpl = BannerControllerImpl(
        applicationState,
        bannerConfig,
        dependencies.activityTracker,
        dependencies.sessionTracker,
        dependencies.connectionManager,
        mediator,
        bannerPostBidLoader,
        bannerPreBidLoader,
        bannerAdTracker,
        RetryTimeout(bannerConfig.retryStrategy, dependencies.connectionManager, applicationState),
        bannerHeightController,
        LoadState(),
        bannerCustomFloorManager,
        LazyBannerState(),
        showDelayFeature,
        config.maxConfig.bannerConfig.adUnitId,
        clock,
        settings,
        MutableSharedFlow(extraBufferCapacity = 16),
    )
    return BannerController(bannerControllerImpl)
}

/**
 * The banner controller over the started ad networks: the mediator proxy (MAX or LevelPlay, as the
 * config names the mediation) and the networks' banner loaders for the post-bid and pre-bid
 * auctions.
 */
internal fun createBannerController(
    dependencies: AppDependencies,
    config: AdsConfig,
    showDelayFeature: AdShowDelayFeatureImpl,
    appLovin: AppLovinSdkAdapter,
    melveLix: MelveLixNetworkAdapter,
    amazon: AdRequest2,
    adMob: AdMobWrapperImpl,
    bidMachine: BidMachineInitializer,
    inMobi: InMobiAdapter,
    renmeVan: RenmeVanAdapter,
    adManager: AdMobInitializer,
    miterix: MiterixInitializerImpl,
    ironSource: IronSourceAdsAdapter,
    ogury: OguryInitializer,
    pangle: PangleInitializer,
): BannerController {
    val context = dependencies.application
    val analytics = dependencies.analytics
    val clock = dependencies.clock
    val trackers = DependenciesImpl(
        dependencies.settings, clock, analytics, ImpressionEventSinkImpl(config.mediatorNetwork),
        AnalyticsTypeProperties().apply { typeSource = AdType.BANNER }, FirstPartyEventConsumer(emptyMap())
    )
    val sizing = BannerHeightController(config.bannerConfig, context.resources, BannerConfig().apply { this.context = context })
    val mediatorDependencies = BannerMediatorDependencies(
        DependenciesProvider(trackers, sizing),
        RetryTimeoutFactory(dependencies.connectionManager, dependencies.eventTracker),
        melveLix,
        amazon,
        appLovin,
        dependencies.eventTracker,
        WaterfallReporter(analytics),
        GaldaLorSourceImpl(config, dependencies.settings),
        CyvoNorAnalytics(analytics)
    )
    val mediator = BannerMediatorManagerProxy(config.bannerConfig.mediatorConfig, mediatorDependencies)
    fun providers(bidType: BidType) = BannerProviderRegistry(
        clock, trackers,
        AdMobPostBidProvider(adMob),
        AdMobNativeBannerBidAdapter(adMob),
        BidMachineBannerFactory(bidMachine),
        BidTypeBannerAdapter(inMobi),
        RenmeVanBidAdapter(renmeVan),
        PostBidBannerAdStrategy(adManager),
        MiterixPostBidAdapter(miterix),
        IronSourcePostBidProvider(ironSource),
        ApplovinBannerRequestConfig(appLovin, bidType),
        AmazonBidStrategy(amazon),
        OguryBannerAdapter(ogury),
        PangleBannerBidder(pangle),
    )
    return createBannerController(dependencies, config, mediator, providers(BidType.POST_BID), providers(BidType.PRE_BID), showDelayFeature)
}
