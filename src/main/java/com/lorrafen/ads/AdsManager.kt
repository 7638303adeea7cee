/*
 * Builds the app's ads and analytics stack from one Application and makes the public API depend on
 * how far that start-up has got. The constructor launches one coroutine. That coroutine first
 * builds the analytics trackers and waits for consent and the mediator. It then loads the ads
 * config and either marks ads as disabled or builds one set of network wrappers, which the banner,
 * interstitial and rewarded controllers share. Two integer states, one for analytics and one for
 * ads, record progress. Each API method that reaches a lateinit controller checks its state
 * through isApiAvailable, and that state becomes 2 only after the member is assigned. Later
 * configs reach every controller and wrapper through one updater, and the ad type controllers are
 * created empty and attached only once the formats exist.
 */
package com.lorrafen.ads

import adinit.NetworksInitTracker
import ad.showdelay.AdShowDelayFeatureImpl
import adapter.admob.AdMobInitializer
import ads.analytics.AnalyticsTypeProperties
import ads.control.AdStateController
import ads.control.RetryTimeoutFactory
import ads.limit.LimitConfigHolder
import ads.limit.UserActionLimit
import ads.max.AppLovinSdkAdapter
import ads.mediation.melvelix.IronSourceAdsAdapter
import ads.mediation.melvelix.MelveLixNetworkAdapter
import ads.miterix.MiterixInitializerImpl
import ads.stats.InterstitialStatsProvider
import analytics.MlEventsProvider
import analytics.controller.AnalyticsController
import app.adcycle.AdCycleAnalytics
import app.adcycle.AdCycleDependencies
import app.adcycle.AdCycleFactory
import app.adcycle.AdCycleProviders
import app.admob.AdMobWrapperImpl
import app.ads.amazon.AdRequest2
import app.ads.config.BidType
import app.ads.renmevan.RenmeVanAdapter
import app.analytics.bidding.CyvoNorAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import app.cyvonor.AttemptEventReporter
import app.events2.DefaultEventComponents
import app.inmobi2.InMobiAdapter
import app.init.AdEnvironment
import app.interstitial.InterstitialCallbackController
import app.interstitial.InterstitialCloseButtonWatcher
import app.interstitial.InterstitialControllerImpl
import app.interstitial3.InterstitialAdUnit
import app.lanvitec.di.LanviTecModule
import app.pricing.GaldaLorSourceImpl
import app.revenue.AdRevenueTracker
import app.stability.ThreadCountProvider
import app.valderia.InterstitialDelayGate
import app.waterfall.WaterfallReporter
import bidding.events.BidResultHandler
import bidmachine.BidMachineInitializer
import bidresult.CustomFloorManager
import events.ImpressionEventSinkImpl
import interstitial.LanviTecComponents
import interstitial.LanviTecManager
import interstitial.ml.ExternalIdsContributor
import interstitial.ml.InterstitialMlControllerImpl
import interstitial.ml.SystemInfoContributor
import interstitial2.InterstitialDelayReporter
import interstitial2.InterstitialRequestTracker
import interstitial5.InterstitialDependencies
import network.AdsRequestManager
import ogury.OguryInitializer
import pangle.PangleInitializer
import web.device.DeviceInfoV2
import java.util.concurrent.atomic.AtomicLong
import activity.ActivityController
import activity.ActivityLogger
import adtype.AdTypeController
import analytics.screen.ScreenNameController
import analytics.session.SessionEventManager
import abtest.groups.AbGroupsInfoCollector
import abtest.groups.AbGroupsInfoProvider
import app.consent2.ConsentManagerFactory
import app.predict.PredictedEventTracker
import app.predict.TimeoutProvider
import analytics.screen.ScreenNameDependencies
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.annotation.Px
import app.banner3.AuctionParams
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.analytics.AnalyticsControllerImpl
import com.lorrafen.analytics.event.Event
import ads.config5.AdsConfig
import config.AdsConfigProvider
import config.AdsConfigProviderImpl
import controller.AnalyticsTrackers
import events.ErrorReporter
import device.ScreenInfo
import ads.config3.AppDependencies
import ads.config3.AdsConfigUpdater
import fragmentation.FragmentRegistry
import testing.TestingController
import ads.analytics.AnalyticsHolder
import dispatch.AnalyticsScope
import app.event.EventImpl
import huawei.HMSClassLoaderFix
import install.InstallLogger
import install.InstallTracker
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.AdsLog
import ads.easyads.EasyAdsLogging
import memory.MemoryInfo
import memory.StorageInfo
import observer.ConfigObserver
import properties.PropertiesHolder
import ads.config5.AdsConfigManager
import revenue.RevenueEventSender
import revenue.RevenueLogger
import revenue.RevenueNImpressionTracker
import revenue.RevenueTracker
import revenue.AnalyticsHolder as RevenueAnalytics
import debug.isDebuggable
import scopes.AdsScope
import session.SessionController
import session.SessionLogger
import app.purchase.SharedPrefsAdsPurchaseState
import app.screenshot.ScreenshotTracker
import app.screenshot.AnalyticsHolder as ScreenshotAnalytics
import app.utils.SingletonHolder
import analytics.Analytics
import analytics.spent.AnalyticsHolder as SpentAnalytics
import analytics.spent.SpentTimeTracker
import stats.StatsTracker
import ads.stability.CrashEventReporter
import ads.metrics.AdError2
import ads.metrics.MetricsManager
import app.ads.utils.FlowProxy
import kotlinx.coroutines.flow.filterIsInstance
import ads.stability.SessionParams
import ads.stability.StabilityTrackerImpl
import ads.lanvitec.LanviTecControllerInfoProvider
import app.lanvitec.di.LanviTecTarget
import ads.rewarded2.RewardedControllerImpl
import ads.rewarded2.RewardedCallbackController
import app.mediation.setup.MediatorDependencies
import app.mediation.rewarded.RewardedDependencies
import app.mediation.rewarded.RewardedMediatorManagerProxy
import app.mediation.setup.MediatorFactory
import app.mediation.setup.TrackingProvider
import app.rewarded4.RewardedBidLoader
import app.rewarded.RewardedAdAdapter
import app.rewarded3.ConfigHolder
import app.rewarded3.BidConfig
import app.lanvitec.LanviTecProviderDiImpl
import app.config.RewardedConfigImpl
import app.predict.ImpressionSession
import app.firstparty.DefaultDependencyHolder
import ads.lifecycle.LoadCycleProperties
import auction.attempt.AttemptTracker
import auction.attempt.AuctionReporter
import bidding.config.PostBidConfig
import ads.bid.toBidConfig
import rewardedlog.RewardedLog
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import device.DeviceInfo
import jalritix.ScreenIdParam
import killer.ApplicationKiller
import tracking.ActivityStateProvider
import tracking.ActivityStatsProvider
import utils.AppInfo
import variables.VariableKey
import variables.VariableProvider
import java.util.logging.Level

/**
 * Instances are made through the companion's SingletonHolder with this constructor. The
 * constructor itself starts the asynchronous init, so every instance that is built runs its own
 * init.
 */
class AdsManager(val application: Application) : AdsComponent {

    @Volatile
    lateinit var analyticsController: AnalyticsControllerImpl

    /**
     * Holds the three format controllers built in initAdsComponent. It stays unassigned when ads
     * are disabled or init fails. For that reason every use below sits behind
     * isApiAvailable(adsInitState), which returns true only for state 2.
     */
    lateinit var adsManagerComponent: AdControllers

    // Completed when the init process has finished, whatever its result
    val initializationCompleted = CompletableDeferred<Unit>()

    // Init states: 0 - initializing, 1 - ads disabled, 2 - initialized, 3 - init error
    var analyticsInitState by InitStateDelegate()

    /**
     * Takes the same values as analyticsInitState, but for the ad formats. Only the end of initAds
     * sets it to 1, 2 or 3. Until then, the ads guards return false or 0 and log a warning about
     * early use.
     */
    var adsInitState by InitStateDelegate()

    /**
     * initAds reads its disable_ads_purchased flag to skip ads entirely, and setAdsDisabled writes
     * through it before any state check.
     */
    internal val preferences = SharedPrefsAdsPurchaseState(application)

    // Completed once ads are enabled and their component is created
    val adsInitialized = CompletableDeferred<Unit>()

    /**
     * DependenciesInitializer builds this from the manager on first access. That is usually in
     * initComponents, but a caller of onUserAction or of the crash intervals can reach it first.
     */
    internal val dependencies: AppDependencies by lazy(DependenciesInitializer(this))

    /**
     * Started in initComponents and stopped right after the first config load in initAds, so it
     * only covers the start-up window.
     */
    val configObserver: ConfigObserver by lazy { ConfigObserver(dependencies.clock) }

    /**
     * Sends the two module-level events, ad_module_disabled and ad_module_init_failed.
     */
    internal val adsModuleTracker: AdsModuleTracker by lazy { AdsModuleTracker(Analytics.getInstance()) }

    /**
     * Completed in initAds only after initComponents returns. adsAvailabilityFlow, the config load
     * and initAdsComponent all await it. If initComponents throws, it is never completed, and
     * those waits never resume.
     */
    internal val adsConfigProvider = CompletableDeferred<AdsConfigProvider>()

    /**
     * Created empty at construction so the trackers built in initComponents can hold them;
     * initAdsComponent attaches them later. linkedMapOf keeps the order rewarded, interstitial,
     * promo, banner in the list those trackers receive.
     */
    val adTypeControllers = linkedMapOf(
        AdControllerType.REWARDED to AdTypeController(),
        AdControllerType.INTERSTITIAL to AdTypeController(),
        AdControllerType.PROMO_MAIN to AdTypeController(),
        AdControllerType.BANNER to AdTypeController(),
    )

    /**
     * A cold flow: each collector suspends on adsConfigProvider and then gets the availability
     * triples with consecutive duplicates dropped. A collector that starts before the provider
     * exists sees nothing until then.
     */
    val adsAvailabilityFlow: Flow<Triple<Boolean, Boolean, Boolean>> = flow {
        emitAll(AvailabilityFlow(adsConfigProvider.await()).distinctUntilChanged())
    }

    /**
     * Runs once per instance on the constructing thread. Only the fix, the logging level and the
     * launch happen synchronously; everything else runs on AdsScope.
     */
    init {
        // runCatching stops a failure of the class loader fix from breaking construction; the
        // failure is only logged.
        runCatching { applyHuaweiVerifierFix(application) }
            .onFailure { error ->
                if (AdsLog.isEnabled) {
                    AdsLog.logger.log(Level.SEVERE, "AdsManagerTools init error: ${error.message}", error)
                }
            }

        EasyAdsLogging.setLevel(Level.OFF)

        // Launched so the constructor returns at once. initializationCompleted completes after
        // initAds whatever the outcome, because initAds wraps its work in runCatching and returns
        // a Result instead of throwing.
        AdsScope.scope.launch {
            if (AdsLog.isEnabled) {
                // Version logging runs as its own child coroutine, alongside initAds, and only
                // when logging is enabled.
                launch(block = AdapterVersionLogger())
            }

            initAds()

            initializationCompleted.complete(Unit)
        }
    }

    /**
     * Any failure, whether from initComponents, the config load or the controller build, ends in
     * state 3 with an ad_module_init_failed event and a report. A disabled config or the purchased
     * no-ads flag ends in state 1 with no exception.
     */
    private suspend fun initAds(): Result<Unit> {
        val result = runCatching {
            initComponents()
            // initComponents sets only analyticsInitState, never this state. The ads part is
            // skipped only if adsInitState already reads 2.
            if (adsInitState != 2) {
                // Completing the deferred here releases everything awaiting the provider,
                // including adsAvailabilityFlow, before the config has even been loaded.
                adsConfigProvider.complete(AdsConfigProviderImpl(AdsConfigManager.getInstance()))
                val config = adsConfigProvider.await().loadConfig()
                configObserver.stop()
                // Either condition disables ads. For example, isEnabled true with the purchased
                // flag true still takes this branch, so no controllers are built and
                // adsManagerComponent stays unassigned.
                if (!config.isEnabled ||
                    preferences.prefs.getBoolean("disable_ads_purchased", false).get()
                ) {
                    if (AdsLog.isEnabled) {
                        AdsLog.logger.log(
                            Level.INFO,
                            "AdsManager init: ADS disabled. config: ${config.isEnabled}, no-ads: ${preferences.prefs.getBoolean("disable_ads_purchased", false).get()}"
                        )
                    }
                    adsModuleTracker.analytics.send(EventImpl(Bundle(), "ad_module_disabled", false, false))
                    // In state 1 every ads call becomes a logged no-op, and the getters fall back
                    // to false or 0.
                    adsInitState = 1
                } else {
                    if (AdsLog.isEnabled) {
                        AdsLog.logger.log(Level.INFO, "AdsManager init: all checks passed. Start init")
                    }
                    // Built before adsInitialized completes and before state 2 is set, so code
                    // woken by either finds adsManagerComponent assigned.
                    initAdsComponent(config)
                    adsInitialized.complete(Unit)
                    adsInitState = 2
                }
            }
        }
        // Only a thrown failure lands here. The disabled-ads path has no exception and keeps state
        // 1.
        result.exceptionOrNull()?.let { error ->
            if (AdsLog.isEnabled) {
                AdsLog.logger.log(Level.SEVERE, "AdsManager init error: ${error.message}", error)
            }
            adsModuleTracker.analytics.send(EventImpl(Bundle(), "ad_module_init_failed", false, false))
            ErrorReporter.report(error)
            adsInitState = 3
        }
        return result
    }

    /**
     * Runs once, called from initAds after the ads checks pass. It builds the three format
     * controllers over one shared NetworkWrappers set, wires config updates and metrics to them,
     * and attaches the ad type controllers last.
     */
    private suspend fun initAdsComponent(config: AdsConfig) {
        // the revenue of every n impressions (ads_value_nimpression), n from the ads config
        RevenueNImpressionTracker(config.analyticsConfig.impressionsThreshold, dependencies.coroutineScope.store, dependencies.settings, RevenueEventSender(dependencies.analytics), isDebuggable(application))
        val appDependencies = dependencies
        // initAds has already completed the provider, so this await returns without suspending.
        val configProvider = adsConfigProvider.await()
        // the networks whose init results are reported (the config's init_stat)
        NetworksInitTracker.enabledNetworks = config.analyticsConfig.networks
        // one wrapper of each ad network per start, shared by the three formats
        val w = NetworkWrappers(config, appDependencies)
        // The banner controller takes the wrappers one by one, in this order, plus its own show
        // delay feature. The interstitial and rewarded builders take the whole set instead.
        val banner = createBannerController(
            appDependencies, config, AdShowDelayFeatureImpl(config, appDependencies.appTimeTracker, appDependencies.sessionTracker), w.appLovin, w.melveLix,
            w.amazon, w.adMob, w.bidMachine, w.inMobi, w.renmeVan, w.adManager, w.miterix, w.ironSource, w.ogury, w.pangle
        )
        // All three controllers must exist before the updater and MetricsManager below take
        // references to them.
        val interstitial = createInterstitialController(config, appDependencies, w)
        val rewarded = rewardedController(config, configProvider, w)
        adsManagerComponent = AdControllers(interstitial, rewarded, banner)
        // the config's test mode, passed to each ad network present (the consent's network fragments)
        val testing = TestingController(config.testingConfig, FragmentRegistry(application).fragments)
        // each config the server sends later reaches the running controllers and network wrappers
        val updater = AdsConfigUpdater(
            AnalyticsHolder(appDependencies.analytics), interstitial, rewarded, banner, testing, w.appLovin, w.melveLix,
            w.adMob, w.bidMachine, w.miterix, w.ironSource, w.inMobi, w.renmeVan, w.adManager, w.pangle, w.ogury, w.amazon
        )
        // launchIn starts the collection on AdsScope and returns at once, so this function does
        // not wait for further configs. The collection lasts as long as that scope.
        configProvider.onEach { updater(it) }.launchIn(AdsScope.scope)
        // the ad metrics of the formats' cycles and shows (cached ads, no-fills, impressions)
        MetricsManager(dependencies.coroutineScope.store, FlowProxy<AdError2>(AdsScope.scope).apply { replaceSources(interstitial.impressionFlow, rewarded.adEvents, banner.adEvents.filterIsInstance()) })
        // the stability tracker follows each format's load states and the ad it shows
        adTypeControllers[AdControllerType.INTERSTITIAL]?.attach(interstitial)
        adTypeControllers[AdControllerType.REWARDED]?.attach(rewarded)
        adTypeControllers[AdControllerType.BANNER]?.attach(banner)
        // and the cross-promo campaign on screen (the cross-promo module's), as the first commit's ads component attaches it
        adTypeControllers[AdControllerType.PROMO_MAIN]?.attach(LanviTecControllerInfoProvider(LanviTecModule.getOrCreate(appDependencies.application) as LanviTecTarget))
    }

    /** The ad networks' wrappers, made once per start for the formats' controllers. */
    private class NetworkWrappers(config: AdsConfig, deps: AppDependencies) {
        /**
         * One environment shared by every wrapper below, so they all see the same application,
         * activity tracker, consent and clock.
         */
        private val environment = AdEnvironment(deps.application, deps.activityTracker, deps.consent, deps.clock)
        /**
         * One gate shared by the adMob wrapper and the appLovin and melveLix handlers. The
         * interstitial builder makes its own separate gate over the same settings.
         */
        private val delayGate = InterstitialDelayGate(deps.settings)
        val adMob = AdMobWrapperImpl(config.adMobConfig, deps.analytics, delayGate, environment)
        val bidMachine = BidMachineInitializer(AdNetwork.BidMachine, config.bidMachineConfig, environment)
        val ironSource = IronSourceAdsAdapter(AdNetwork.IronSource, config.ironSourceConfig, environment)
        val inMobi = InMobiAdapter(AdNetwork.InMobi, config.inMobiConfig, environment)
        val miterix = MiterixInitializerImpl(AdNetwork.Miterix, config.miterixConfig, environment)
        val ogury = OguryInitializer(AdNetwork.Ogury, config.oguryConfig, environment)
        val pangle = PangleInitializer(AdNetwork.TikTok, config.pangleConfig, environment)
        val renmeVan = RenmeVanAdapter(AdNetwork.PubNative, config.pubnativeConfig, environment)
        val adManager = AdMobInitializer(AdNetwork.GoogleAdManager, config.googleAdManagerConfig, environment)
        /**
         * The bid result handler's analytics properties have typeSource set to banner. The same
         * wrapper object goes to all three formats.
         */
        val appLovin = AppLovinSdkAdapter(config.maxConfig, config.applovinConfig, BidResultHandler(AnalyticsTypeProperties().apply { typeSource = AdType.BANNER }, deps.analytics, delayGate), environment)
        val melveLix = MelveLixNetworkAdapter(AdRevenueTracker(deps.analytics, delayGate), config.melveLixConfig, environment)
        val amazon = AdRequest2(config.amazonConfig, environment)

        /**
         * Kotlin runs property initializers and init blocks in declaration order, so every wrapper
         * exists before this block runs. Eight of the twelve wrappers are started here; appLovin,
         * melveLix and amazon get no call here either.
         */
        init {
            // each network starts with the config it is made with (AdMob does so itself), as a config update would start it
            bidMachine.onConfigUpdated(bidMachine.config)
            ironSource.onConfigUpdated(ironSource.config)
            inMobi.onConfigUpdated(inMobi.config)
            miterix.onConfigUpdated(miterix.config)
            ogury.onConfigUpdated(ogury.config)
            pangle.onConfigUpdated(pangle.config)
            renmeVan.onConfigUpdated(renmeVan.config)
            adManager.onConfigUpdated(adManager.config)
        }
    }

    /**
     * The rewarded controller as the first commit's ads component builds it: pre-bid, mediator and
     * post-bid over the networks' rewarded loaders, the cross-promo campaign as fallback.
     */
    private fun rewardedController(config: AdsConfig, configProvider: AdsConfigProvider, w: NetworkWrappers): RewardedControllerImpl {
        // Several objects are built once and shared. retryTimeouts feeds the tracking provider,
        // the floor manager and the controller's retry timeout. tracking goes to both bid loaders
        // and the mediator proxy. holder serves both the tracking provider and the ad adapter.
        val deps = dependencies
        val retryTimeouts = RetryTimeoutFactory(deps.connectionManager, deps.eventTracker)
        val holder = DefaultDependencyHolder(deps.settings, deps.clock, deps.analytics, ImpressionEventSinkImpl(config.mediatorNetwork), FirstPartyEventConsumer(emptyMap()))
        val tracking = TrackingProvider(deps.connectionManager, deps.activityTracker, deps.sessionTracker, deps.eventTracker, holder, retryTimeouts)
        // The cast requires the rewarded section to be a RewardedConfigImpl. Any other type throws
        // ClassCastException, which initAds catches and turns into state 3.
        val rewardedConfig = config.rewardedConfig as RewardedConfigImpl
        // A local builder, so the pre-bid and post-bid loaders differ only in bid type and config.
        // Each call makes its own attempt tracker and mediator over the same wrappers.
        fun bidLoader(bidType: BidType, bidConfig: PostBidConfig) = RewardedBidLoader(
            bidType,
            AttemptTracker(bidType, AdType.REWARDED, deps.clock, deps.analytics, null),
            MediatorFactory.create(bidType, tracking, w.adMob, w.bidMachine, w.ironSource, w.inMobi, w.adManager, w.miterix, w.ogury, w.appLovin, w.pangle),
            bidConfig,
            LoadCycleProperties.DEFAULT
        )
        val adSettings = AdStateController(rewardedConfig.isEnabled, RewardedLog)
        // Passes false as the last argument, where the interstitial passes the multi ad unit flag
        // from maxConfig. The same instance goes to ImpressionSession and to MediatorDependencies.
        val floorManager = CustomFloorManager(rewardedConfig.mediatorConfig.customFloorsConfig, deps.sessionRelayTracker, deps.settings.rewardedNextFloor, RewardedLog, retryTimeouts, false)
        val lanviTec = LanviTecProviderDiImpl(LanviTecModule.getOrCreate(deps.application), deps.clock, deps.sessionTracker)
        // The pre-bid loader gets its config converted by toBidConfig; the post-bid loader uses
        // the post-bid section as is. The config StateFlow starts eagerly with the config just
        // loaded, so the controller has a value at once and later configs replace it.
        return RewardedControllerImpl(
            MediatorDependencies(
                adSettings,
                ImpressionSession(RewardedLog, "[Rewarded]", floorManager),
                retryTimeouts.createRetryTimeout(rewardedConfig.retryStrategy),
                rewardedConfig,
                RewardedMediatorManagerProxy(
                    rewardedConfig.mediatorConfig,
                    RewardedDependencies(
                        tracking,
                        w.appLovin,
                        w.melveLix,
                        w.amazon,
                        GaldaLorSourceImpl(config, deps.settings),
                        CyvoNorAnalytics(deps.analytics),
                        WaterfallReporter(deps.analytics)
                    )
                ),
                bidLoader(BidType.PRE_BID, toBidConfig(rewardedConfig.preBidConfig)),
                bidLoader(BidType.POST_BID, rewardedConfig.postBidConfig),
                ConfigHolder(BidConfig(lanviTec)),
                RewardedAdAdapter(holder, AttemptEventReporter(deps.analytics)),
                RewardedCallbackController(),
                deps.connectionManager,
                deps.clock,
                deps.activityTracker,
                deps.eventTracker,
                deps.sessionTracker,
                deps.settings,
                floorManager,
                configProvider.stateIn(AdsScope.scope, SharingStarted.Eagerly, config),
                AuctionReporter(BidType.PRE_BID, deps.analytics, null),
                AdShowDelayFeatureImpl(config, deps.appTimeTracker, deps.sessionTracker)
            )
        )
    }

    /**
     * The interstitial: its load cycles over the mediator and the networks' pre/post-bid loaders,
     * its show checks, cross-promo ad and reports.
     */
    private fun createInterstitialController(config: AdsConfig, deps: AppDependencies, w: NetworkWrappers): InterstitialControllerImpl {
        // One event sink, one providers object and one retry factory below serve the mediator, the
        // bid cycles, the request tracker and the analytics. As a result they all report through
        // the same sink and trackers.
        val context = deps.application
        val settings = deps.settings
        val analytics = deps.analytics
        val interstitialConfig = config.interstitialConfig
        // A new gate, separate from the one inside NetworkWrappers, built over the same settings.
        val delayGate = InterstitialDelayGate(settings)
        val eventSink = ImpressionEventSinkImpl(config.mediatorNetwork)
        val events = DefaultEventComponents(settings, delayGate, deps.clock, analytics, eventSink, FirstPartyEventConsumer(emptyMap()))
        val providers = AdCycleProviders(deps.connectionManager, deps.activityTracker, deps.sessionTracker, deps.eventTracker, events)
        val retryFactory = RetryTimeoutFactory(deps.connectionManager, deps.eventTracker)
        // Called twice below, once per bid type, so pre-bid and post-bid each get their own cycle
        // factory over the same wrappers.
        val bidders = { bidType: BidType ->
            AdCycleFactory.createAdCycle(
                bidType, providers, w.adMob, w.bidMachine, w.miterix, w.ironSource, w.inMobi,
                w.renmeVan, w.adManager, w.appLovin, w.ogury, w.pangle,
            )
        }
        val mediatorDependencies = InterstitialDependencies(
            providers, w.appLovin, w.melveLix, w.amazon, GaldaLorSourceImpl(config, settings), CyvoNorAnalytics(analytics),
            WaterfallReporter(analytics), retryFactory
        )
        // This becomes the interDelayUpdater. It receives two separate DeviceInfoV2 objects built
        // from the same inputs.
        val mlController = InterstitialMlControllerImpl(
            context, deps.configApi, deps.deviceInfo, AnalyticsController.FACTORY.getOrCreate(context),
            AdsRequestManager(deps.connectionManager), ExternalIdsContributor(DeviceInfoV2(context, deps.deviceInfo, deps.sessionTracker)),
            SystemInfoContributor(DeviceInfoV2(context, deps.deviceInfo, deps.sessionTracker), deps.connectionManager),
            InterstitialDelayReporter(analytics, eventSink)
        )
        // The same tracker serves as loadTracker and as the source for AdCycleAnalytics, so load
        // requests and their reports share its state.
        val requestTracker = InterstitialRequestTracker(interstitialConfig, providers)
        // lastShowTimer starts at 0 ms. The floor manager uses settings.interstitialNextFloor and
        // the multi ad unit flag. configProvider receives the appLovin wrapper, not the ads config
        // provider.
        return InterstitialControllerImpl(
            AdCycleDependencies(
                flags = AdStateController(interstitialConfig.isEnabled, InterstitialAdUnit.EASY_INTER),
                retryDelayFactory = retryFactory,
                config = interstitialConfig,
                mediatorDependencies = mediatorDependencies,
                preBidFactory = bidders(BidType.PRE_BID),
                postBidFactory = bidders(BidType.POST_BID),
                lanviTec = LanviTecManager(interstitialConfig.lanviTecConfig, LanviTecComponents(LanviTecModule.getOrCreate(context)), deps.sessionTracker, settings),
                loadTracker = requestTracker,
                showContext = providers,
                lastShowTimer = ValdeRiaTimestamp().apply { lastEventMillis = AtomicLong(0L) },
                stateHolder = InterstitialCallbackController(),
                clock = deps.clock,
                applicationTracker = deps.eventTracker,
                activityTracker = deps.activityTracker,
                connectionManager = deps.connectionManager,
                statsStore = settings,
                levelAttemptLimiter = LimitConfigHolder(interstitialConfig.gameDataConfig, deps.gameTracker),
                userActionLimiter = UserActionLimit(interstitialConfig.userActionDelay, deps.gameTracker, deps.sessionTracker),
                interDelayUpdater = mlController,
                closeButtonWatcher = InterstitialCloseButtonWatcher(interstitialConfig.forceCloseConfig),
                floorManager = CustomFloorManager(
                    interstitialConfig.mediatorConfig.customFloorsConfig, deps.sessionRelayTracker, settings.interstitialNextFloor,
                    InterstitialAdUnit.EASY_INTER, retryFactory, config.maxConfig.interBiddingConfig.isMultiAdUnitsEnabled
                ),
                configProvider = w.appLovin,
                statsProvider = InterstitialStatsProvider(emptyList()),
                showDelayFeature = AdShowDelayFeatureImpl(config, deps.appTimeTracker, deps.sessionTracker),
                analytics = AdCycleAnalytics(requestTracker, WaterfallReporter(analytics), AttemptEventReporter(analytics), eventSink, settings, analytics, deps.clock),
                threadCounter = ThreadCountProvider(Thread::activeCount),
            )
        )
    }

    /**
     * Sets up the analytics side. It registers config variables, starts the config observer,
     * builds the trackers (several without keeping a reference), reports an app update, and
     * publishes analyticsController with state 2. Only then does it wait for consent and the
     * mediator. Because initAds calls it before loading the ads config, the analytics guards pass
     * even if ads later end up disabled or failed.
     */
    private suspend fun initComponents() {
        // Both providers hold this manager, so their values come from its state. Assigning into
        // the map replaces any provider already stored under the same key.
        dependencies.configApi.variableRegistry().providers[VariableKey("last_inter_sec")] =
            VariableProvider(LastInterSecProvider(this))
        dependencies.configApi.variableRegistry().providers[VariableKey("inter_delay")] =
            VariableProvider(InterDelayProvider(this))

        configObserver.start()

        val context = dependencies.application
        val configApi = dependencies.configApi
        val clock = dependencies.clock
        val analytics = dependencies.analytics
        val deviceInfo = dependencies.deviceInfo
        val activityTracker = dependencies.activityTracker
        val sessionTracker = dependencies.sessionTracker
        // propertiesProvider and experiments refer to the same object.
        val propertiesProvider = dependencies.experiments
        val settings = dependencies.settings
        val consent = dependencies.consent
        val experiments = dependencies.experiments
        // A list of the four ad type controllers, still unattached. The trackers below keep these
        // same objects, which initAdsComponent attaches later.
        val controllers = adTypeControllers.values.toList()

        val contentResolver = context.contentResolver
        val installTracker = InstallTracker(deviceInfo, contentResolver, InstallLogger(analytics))
        val sessionController = SessionController(sessionTracker, settings, SessionLogger(analytics))
        val activityController = ActivityController(deviceInfo, activityTracker, ActivityLogger(analytics))
        val screenInfo = ScreenInfo(context)
        val memoryInfo = MemoryInfo(context)
        // blockingFirst blocks the coroutine's thread until the first consent state arrives. The
        // stats tracker gets only that one value.
        val consentData = consent.getStateFlow().blockingFirst()

        // Starts empty and is replaced by each A/B groups map the flow emits on AnalyticsScope, so
        // stats read before the first emission see no properties.
        val propertiesHolder = PropertiesHolder()
        propertiesHolder.values = emptyMap()
        // the A/B groups on the session events (ab_groups), none until the groups are known
        val abGroups = AbGroupsInfoProvider()
        val abGroupsCollector = AbGroupsInfoCollector(abGroups)
        abGroupsCollector.collect(emptyMap())
        // The collection runs on AnalyticsScope and does not hold this function up.
        propertiesProvider.getAbGroupsFlow()
            .onEach { propertiesHolder.values = it; abGroupsCollector.collect(it) }
            .launchIn(AnalyticsScope.scope)

        val statsTracker = StatsTracker(
            memoryInfo,
            consentData,
            propertiesHolder,
            screenInfo,
            sessionTracker,
            ActivityStatsProvider(activityController),
            activityTracker,
            controllers,
            settings,
            clock,
            StorageInfo(context)
        )
        val revenueLogger = RevenueLogger(ActivityStateProvider(activityController), screenInfo, analytics, experiments)
        // A separate tracker from the RevenueNImpressionTracker in initAdsComponent, which is
        // built only when ads are enabled.
        val revenueTracker = RevenueTracker(settings, sessionTracker, dependencies.coroutineScope.store, isDebuggable(context), clock, RevenueAnalytics(analytics))
        val spendTracker = SpentTimeTracker(sessionTracker, settings, SpentAnalytics(analytics))
        // the screen the game reports or an ad on screen, and its time (ad_screen_time)
        val screenNameController = ScreenNameController(dependencies.eventTracker, activityTracker, ScreenNameDependencies(analytics))
        // the session events (ad_start_session, ad_app_opened, ad_app_closed, the session milestones); a session
        // left in the background keeps its ad_app_closed for the next start (PredictedEventTracker)
        SessionEventManager(TimeoutProvider(context), checkNotNull(ConsentManagerFactory.components).billingSource, abGroups, SessionParams(sessionTracker), sessionTracker, ScreenIdParam(activityTracker::getScreenName), activityTracker, controllers, settings, clock, PredictedEventTracker(context))
        // an ad activity still open when the session ends is closed
        AdAutoCloseManager(sessionTracker, activityTracker)
        // Constructed without keeping a reference, like the session, auto-close and stability
        // objects around it.
        ScreenshotTracker(dependencies.eventTracker, contentResolver, ScreenshotAnalytics(analytics))
        // ANR and crash tracking (ad_anr, ad_crash) over the ad types' controllers, attached once they are built
        StabilityTrackerImpl(configApi, dependencies.eventTracker, controllers, settings, CrashEventReporter(ScreenIdParam(dependencies.activityTracker::getScreenName), SessionParams(sessionTracker), analytics, DeviceInfo(context)), clock, ApplicationKiller())

        // Report an app update once per new version
        val storedVersion = settings.appVersion
        val currentVersion = AppInfo.getVersionName(context)
        // A fresh install has no stored version, so it always enters this block and at least
        // stores the current version.
        if (storedVersion != currentVersion) {
            // sessions start with the app's first activity: the check waits for it
            sessionTracker.sessionFlow.first { it }
            val session = sessionTracker.session
            // For example: stored 1.2 with current 1.3 sends old 1.2 and new 1.3. Stored null in
            // the first session sends nothing and only stores the version. Stored null in a later
            // session sends an empty old version.
            if (storedVersion != null || session.id != session.firstId) {
                val event = Event.Builder("ad_app_update", false, false)
                event.putValue(storedVersion ?: "", "old_app_version")
                event.putValue(currentVersion, "app_version")
                event.build().send(analytics)
            }
            // Stored last, so if this function is cancelled while waiting for the session, the
            // check runs again on the next start.
            settings.appVersion = currentVersion
        }

        // Assigned before the state is set to 2, which the analytics guards depend on.
        analyticsController = AnalyticsControllerImpl(
            AnalyticsTrackers(installTracker, sessionController, spendTracker, activityController, statsTracker, revenueTracker, screenNameController)
        )
        analyticsInitState = 2

        // Launched on its own so the two waits below do not hold it back.
        AdsScope.scope.launch(block = PostAnalyticsInitTask(this))

        // Consent is awaited before the mediator is initialized, and initAds loads the ads config
        // only after both finish. The Rx results are awaited through rx2 await, so an error thrown
        // there reaches initAds.
        dependencies.consent.awaitConsent().await()
        dependencies.mediator.initialize().await()
    }

    /**
     * Returns false without showing if ads are not in state 2, if the controller slot is null, or
     * if the controller does not show.
     */
    override fun showRewarded(placement: String): Boolean {
        return if (isApiAvailable(adsInitState)) {
            adsManagerComponent.rewardedController?.showRewarded(placement) == true
        } else false
    }

    override fun showInterstitial(placement: String): Boolean {
        return if (isApiAvailable(adsInitState)) {
            adsManagerComponent.interstitialController?.showInterstitial(placement) == true
        } else false
    }

    /**
     * The same deferred as initializationCompleted. It completes whether ads ended enabled,
     * disabled or failed, so completion alone does not mean the API is usable.
     */
    override fun initialization(): CompletableDeferred<Unit> = initializationCompleted

    /**
     * Forwarded without any state check. Accessing dependencies builds them if init has not done
     * so yet.
     */
    override fun onUserAction() {
        dependencies.gameTracker.onUserAction()
    }

    override fun onLevelAttempt(level: Int) {
        dependencies.gameTracker.onLevelAttempt(level)
    }

    override fun hideBanner() {
        if (isApiAvailable(adsInitState)) {
            adsManagerComponent.bannerController?.hideBanner()
        }
    }

    /**
     * The state is read when the flow is collected, not when this method is called. Collected
     * before state 2, it emits a single 0 and completes; a null controller also yields a single 0.
     */
    override fun rewardedFlow(): Flow<Int> {
        return flow {
            if (isApiAvailable(adsInitState)) {
                emitAll(adsManagerComponent.rewardedController?.rewardedFlow() ?: flowOf(0))
            } else {
                emit(0)
            }
        }
    }

    override fun disableRewarded() {
        if (isApiAvailable(adsInitState)) {
            adsManagerComponent.rewardedController?.disableRewarded()
        }
    }

    /**
     * Follows the same collection-time check and single-0 fallback as rewardedFlow.
     */
    override fun interstitialFlow(): Flow<Int> {
        return flow {
            if (isApiAvailable(adsInitState)) {
                emitAll(adsManagerComponent.interstitialController?.interstitialFlow() ?: flowOf(0))
            } else {
                emit(0)
            }
        }
    }

    /**
     * Returns 0 px before state 2 or when there is no banner controller.
     */
    @Px
    override fun getBannerHeight(): Int {
        return if (isApiAvailable(adsInitState)) {
            adsManagerComponent.bannerController?.getBannerHeight() ?: 0
        } else 0
    }

    /**
     * Checks the analytics state, so screens are tracked once initComponents has finished, even
     * with ads disabled.
     */
    override fun handleNewScreen(screenName: String?) {
        if (isApiAvailable(analyticsInitState)) {
            analyticsController.handleNewScreen(screenName)
        }
    }

    override fun isInterstitialReady(placement: String): Boolean {
        return if (isApiAvailable(adsInitState)) {
            adsManagerComponent.interstitialController?.isInterstitialReady(placement) == true
        } else false
    }

    /**
     * The width is passed through unchanged; the result is 0 when ads are not ready.
     */
    override fun measureBannerHeight(width: Int): Int {
        return if (isApiAvailable(adsInitState)) {
            adsManagerComponent.bannerController?.measureBannerHeight(width) ?: 0
        } else 0
    }

    override fun disableInterstitial() {
        if (isApiAvailable(adsInitState)) {
            adsManagerComponent.interstitialController?.disableInterstitial()
        }
    }

    override fun attachBanner(placement: String, auctionParams: AuctionParams, position: Int) {
        if (isApiAvailable(adsInitState)) {
            adsManagerComponent.bannerController?.attachBanner(placement, auctionParams, position)
        }
    }

    override fun enableInterstitial() {
        if (isApiAvailable(adsInitState)) {
            adsManagerComponent.interstitialController?.enableInterstitial()
        }
    }

    override fun disableBanner() {
        if (isApiAvailable(adsInitState)) {
            adsManagerComponent.bannerController?.disableBanner()
        }
    }

    /**
     * Returns -1 when the analytics side is not ready; otherwise the controller's time tracker
     * supplies the value.
     */
    override fun getFreeMemory(): Long {
        return if (isApiAvailable(analyticsInitState)) {
            analyticsController.timeTracker.getFreeMemory()
        } else -1L
    }

    override fun enableBanner() {
        if (isApiAvailable(adsInitState)) {
            adsManagerComponent.bannerController?.enableBanner()
        }
    }

    /**
     * Not guarded by any state; it goes straight to the SDK instance for this application.
     */
    override fun showMediationDebugger() {
        AppLovinSdk.getInstance(application).showMediationDebugger()
    }

    /**
     * Milliseconds since the stored crash timestamp, or -1 when the stored value is 0.
     */
    override val lastCrashTimeInterval: Long
        get() = timeSince(dependencies.settings.lastCrashTimestamp)

    override val lastAnrTimeInterval: Long
        get() = timeSince(dependencies.settings.lastAnrTimestamp)

    /**
     * For example, a timestamp 5000 ms before now gives 5000, and 0 gives -1. Both sides use
     * wall-clock time.
     */
    private fun timeSince(timestamp: Long): Long =
        if (timestamp == 0L) -1L else System.currentTimeMillis() - timestamp

    override fun hasInterstitial(placement: String): Boolean {
        return if (isApiAvailable(adsInitState)) {
            adsManagerComponent.interstitialController?.hasInterstitial(placement) == true
        } else false
    }

    override fun isRewardedReady(placement: String): Boolean {
        return if (isApiAvailable(adsInitState)) {
            adsManagerComponent.rewardedController?.isRewardedReady(placement) == true
        } else false
    }

    /**
     * Returns nothing; before state 2 the request is dropped with a log.
     */
    override fun loadInterstitial() {
        if (isApiAvailable(adsInitState)) {
            adsManagerComponent.interstitialController?.loadInterstitial()
        }
    }

    /**
     * The controller is cast to InterstitialHost; if it is not one, the call does nothing.
     */
    override fun updateInterDelay() {
        if (isApiAvailable(adsInitState)) {
            (adsManagerComponent.interstitialController as? app.interstitial.InterstitialHost)?.updateInterDelay()
        }
    }

    /**
     * The flag is stored first, whatever the state. The enable and disable calls reach the
     * controllers only in state 2, so before that only the stored flag changes. In state 2,
     * setAdsDisabled(true) disables the banner, interstitial and rewarded formats in that order.
     */
    override fun setAdsDisabled(disabled: Boolean) {
        preferences.setAdsDisabled(disabled)
        if (disabled) {
            disableBanner()
            disableInterstitial()
            disableRewarded()
            return
        }
        enableBanner()
        enableInterstitial()
        enableRewarded()
    }

    override fun getTotalMemory(): Long {
        return if (isApiAvailable(analyticsInitState)) {
            analyticsController.timeTracker.getTotalMemory()
        } else -1L
    }

    override fun enableRewarded() {
        if (isApiAvailable(adsInitState)) {
            adsManagerComponent.rewardedController?.enableRewarded()
        }
    }

    /**
     * Returns the shared cold flow; each collector waits for the config on its own.
     */
    override fun adsAvailability(): Flow<Triple<Boolean, Boolean, Boolean>> = adsAvailabilityFlow

    /**
     * The ::AdsManager constructor reference lets SingletonHolder build the instance from an
     * Application.
     */
    companion object : SingletonHolder<AdsComponent, Application>(::AdsManager) {

        // Applies the Huawei verifier fix on Huawei devices below Android 9
        private fun applyHuaweiVerifierFix(application: Application?) {
            // Runs only for the manufacturer named in the check, compared ignoring case, below API
            // 28. With a null application it only writes a warning. Any throwable from the patch
            // is swallowed here, so the caller's runCatching never sees it.
            if (Build.MANUFACTURER.equals("huawei", true) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                if (AdsLog.isEnabled) {
                    AdsLog.logger.log(Level.FINE, "Apply Huawei Verifier fix")
                }
                try {
                    if (application != null) {
                        HMSClassLoaderFix.applyPatch(application.baseContext)
                        return
                    }
                    Log.w(HMSClassLoaderFix::class.java.simpleName, "application is null \uff01\uff01\uff01")
                } catch (ignored: Throwable) {
                }
            }
        }

        /**
         * Only state 2 returns true. State 0 logs SEVERE for use before init ends, states 1 and 3
         * log FINE, and any other value logs WARNING; all of these return false.
         */
        private fun isApiAvailable(state: Int): Boolean {
            when (state) {
                0 -> {
                    if (AdsLog.isEnabled) {
                        AdsLog.logger.log(
                            Level.SEVERE,
                            "Ads API can't be touched before initialization process will complete!\nPlease, check your integration!"
                        )
                    }
                }
                1 -> {
                    if (AdsLog.isEnabled) {
                        AdsLog.logger.log(Level.FINE, "Ads API call skipped, ads disabled")
                    }
                }
                2 -> return true
                3 -> {
                    if (AdsLog.isEnabled) {
                        AdsLog.logger.log(Level.FINE, "Ads API call skipped, init error")
                    }
                }
                else -> {
                    if (AdsLog.isEnabled) {
                        AdsLog.logger.log(Level.WARNING, "Unknown state: $state")
                    }
                }
            }
            return false
        }
    }
}
