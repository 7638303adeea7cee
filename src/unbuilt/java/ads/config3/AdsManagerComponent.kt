/*
 * Builds the whole ad stack in one constructor pass. It gates a one-time AdQuality start, wires
 * the analytics and revenue trackers, and creates every mediator and bidding network from the
 * initial config. On top of those it assembles the banner, interstitial and rewarded controllers.
 * All three controllers share the same network, mediator, settings, clock and retry-timeout
 * objects, so one config update to a network reaches each ad type that bids through it. Order
 * matters: event aggregators start empty and get the controllers' flows only at the end, and a
 * config-scope coroutine then pushes each filtered config to mediators, networks and controllers
 * in a fixed order.
 */
package ads.config3

import adapters.InstalledAdaptersProvider
import adapterscheck.AdapterCheckController
import adaptersreport.AdapterInfoReporter
import adquality.AdQuality
import adqualitylog.AdQualityLog
import admetrics.AdMetricsCollector
import ads.config5.AdsConfig
import ads.config5.AdsConfigManager
import ads.config5.MediatorNetworkHolder
import app.ads.wiring.AdSdkComponents
import analyticsnetworks.AnalyticsNetworks
import ads.analytics.AnalyticsTypeProperties
import analyticsparams.MediationConfigTracker
import android.content.Context
import auction.attempt.AttemptTracker
import banner.BannerAdUnitControllerDependencies
import banner.BannerBidProviders
import banner.BannerControllerImpl
import banner.NoOpAttemptTracker
import banner.PostBidBannerLoader
import banner.PreBidBannerLoader
import ads.adunit.max.MaxBannerAdUnitController
import app.dependencies.DependenciesImpl
import ads.banner.BannerBidLoader
import app.banner2.BannerController
import bannerheight.BannerConfig
import app.banner.BannerHeightController
import app.state.LoadState
import app.logging.BannerLog
import ads.mediator.banner.BannerMediatorDependencies
import ads.mediator.banner.BannerMediatorManagerProxy
import app.banner3.LazyBannerState
import app.ads.banner.BannerAdTracker
import bidconfig.BidConfigMapper
import app.ads.config.BidType
import bidmachine.BidMachineNetwork
import com.lorrafen.ads.ActivitySessionObserver
import com.lorrafen.ads.AdControllerType
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdShowEventFlow
import com.lorrafen.ads.AdShowTimestamp
import com.lorrafen.ads.AdType
import com.lorrafen.ads.analytics.AdsAnalyticsControllerImpl
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import com.ironsource.mediationsdk.IronSource
import common.FlowAggregator
import connectiontype.ConnectionTypeParam
import controllerinfo.AdControllerInfoProviderProxy
import lanvitec.LanviTecImpl
import app.lanvitec.di.LanviTecModule
import crosspromoads.LanviTecAdapter
import custommediation.CustomMediator
import debug.isDebuggable
import dispatchers.AdsDispatchers
import app.init.AdEnvironment
import eventparams.BackendEventLogBuilder
import jalritix.ConsentHolder
import jalritix.OrientationEventParam
import eventtracking.AdsEventSender
import eventtracking.AdsEventTracker
import fallbackmediation.FallbackMediator
import firstparty.FirstPartyEventsComponent
import floorlog.FloorLogger
import googleadmanager.GoogleAdManagerNetwork
import headerbidding.HeaderBiddingNetwork
import identity.IdentityModule
import impressiondata.ImpressionDataTracker
import inmobi.InMobiNetwork
import miterix.MiterixNetwork
import interstitial.InterstitialController
import interstitial.InterstitialDelayController
import interstitial.InterstitialLoadState
import interstitialadunit.InterstitialAdUnitController
import interstitialadunit.InterstitialBidProviders
import interstitialadunit.InterstitialControllerImpl
import interstitial5.InterstitialDependencies
import interstitialcrosspromo.InterstitialLanviTecController
import interstitialcrosspromo.InterstitialLanviTecLoader
import interstitiallog.InterstitialLog
import interstitialmediation.InterstitialMediator
import interstitialrules.LevelRule
import interstitialrules.ProgressRule
import interstitialtracking.InterstitialAdTracker
import interstitialtracking.TriggerEventTracker
import interstitialtriggers.ConnectionTrigger
import interstitialtriggers.InterstitialTriggers
import interstitialtriggers.SessionStartTrigger
import ironsourcelisteners.IronSourceListeners
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Level
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import melvelix.IronSourceNetwork
import melvelix.MelveLixMediator
import levelplaytracking.MelveLixTracker
import ads.lifecycle.LoadCycleProperties
import mainmediation.MainMediator
import mainmediationtracking.MainMediatorTracker
import networkstate.NetworkAvailability
import ogury.OguryNetwork
import bidresult.CustomFloorManager
import promo.PromoInfoProvider
import pubnative.PubNativeNetwork
import remoteconfig.RemoteConfigProvider
import retry.AdShowDiscrepancyHandler
import ads.control.RetryTimeout
import ads.control.RetryTimeoutFactory
import revenue.ImpressionEventSender
import revenue.RevenueEventSender
import revenue.RevenueNImpressionTracker
import revenue.RevenueTracker
import rewarded.RewardedAdUnitController
import rewarded.RewardedBidProviders
import ads.rewarded2.RewardedControllerImpl
import app.mediation.rewarded.RewardedDependencies
import app.rewarded4.RewardedBidLoader
import rewardedcontroller.RewardedController
import rewardedcontroller.RewardedLoadState
import rewardedcrosspromo.RewardedLanviTecController
import rewardedcrosspromo.RewardedLanviTecLoader
import rewardedlog.RewardedLog
import rewardedmediation.RewardedMediatorDependencies
import rewardedmediation.RewardedMediatorManager
import rewardedtracking.RewardedAdTracker
import scopes.AdsScopes
import secondarymediation.SecondaryMediator
import sessionevents.SessionEventsProvider
import settings.SettingsObserver
import ad.showdelay.AdShowDelayFeatureImpl
import stubmediation.StubMediator
import tiktok.TikTokNetwork
import typesource.TypeSource

/**
 * Builds the banner, interstitial and rewarded controllers and keeps them in sync with config updates.
 */
class AdsManagerComponent(
    di: AppDependencies,
    configManager: AdsConfigManager,
    initialConfig: AdsConfig,
    adControllerInfoProviderProxy: LinkedHashMap<AdControllerType, AdControllerInfoProviderProxy>,
) {
    /**
     * Eight public fields, each assigned exactly once inside init below. Callers read the
     * controllers and helpers from here once the constructor returns.
     */
    val customMediator: CustomMediator
    val interstitialDelayController: InterstitialDelayController
    val adapterCheckController: AdapterCheckController
    val analyticsController: AdsAnalyticsControllerImpl
    val firstPartyEvents: FirstPartyEventsComponent
    val bannerController: BannerController
    val interstitialController: InterstitialController
    val rewardedController: RewardedController

    /**
     * Everything here runs once per instance. The statically reached objects it touches
     * (AdQuality.initializer, IronSource listeners, AnalyticsNetworks, RemoteConfigProvider,
     * IdentityModule, LanviTecModule) are not owned by this component.
     */
    init {
        // Local aliases for the dependency container, so the wiring below passes the same instance
        // to every consumer that needs it.
        val visibilityTracker = di.visibilityTracker
        val metrics = di.metrics
        val consentProvider = di.consentProvider
        val sessionProvider = di.sessionProvider
        val applicationState = di.applicationState
        val activityTracker = di.activityTracker
        val connectionManager = di.connectionManager
        val sessionTracker = di.sessionTracker
        val clock = di.clock
        val settings = di.settings
        val analytics = di.analytics
        val context: Context = di.application

        // AdQuality is initialized at most once and only when enabled by config
        val melveLixConfig = initialConfig.melveLixConfig
        // compareAndSet(false, true) lets exactly one caller win. If two components are built at
        // once and both find the flag false, only the one whose swap succeeds calls initialize;
        // the other takes the "already initialized" branch.
        val adQualityInitializer = AdQuality.initializer
        // A disabled flag leaves the init flag untouched, so a later component built with
        // AdQuality enabled can still initialize it.
        if (!melveLixConfig.isAdQualityEnabled) {
            // The enabled check keeps the log call from running at all when AdQuality logging is
            // off.
            if (AdQualityLog.isEnabled) {
                AdQualityLog.logger.log(Level.INFO, "[AdQuality] disabled by config")
            }
        } else if (!adQualityInitializer.initialized.compareAndSet(false, true)) {
            if (AdQualityLog.isEnabled) {
                AdQualityLog.logger.log(Level.INFO, "[AdQuality] already initialized, skip")
            }
        } else {
            // The SDK config is fixed at INFO logging with test mode off; only the app key comes
            // from the remote config.
            val config = ISAdQualityConfig.Builder()
                .setLogLevel(ISAdQualityLogLevel.INFO)
                .setTestMode(false)
                .addAdQualityInitListener(adQualityInitializer)
                .build()
            // The initializer is registered as the init listener, so it can observe the SDK's
            // result. Its initialized flag is already true before the result arrives.
            IronSourceAdQuality.getInstance().initialize(context, melveLixConfig.appKey, config)
        }

        // Each config update reaches this tracker first, before any mediator, network or
        // controller changes.
        val mediationConfigTracker = MediationConfigTracker(analytics)
        val mediatorNetwork = initialConfig.mediatorNetwork
        // The mediation property is set from the initial config only. Later updates cannot change
        // the network, because of the filter below.
        analytics.putProperty(mediatorNetwork.adNetwork.networkName, "mediation")
        // The adapter list is read once from the context and passed to both the adapter check and
        // the info reporter, so both work from the same snapshot.
        val installedAdapters = InstalledAdaptersProvider(context).adapters
        customMediator = CustomMediator(initialConfig, settings)
        // Built from the initial delay config only. After this it is moved forward by the
        // session-filtered flow further down, not by config updates.
        interstitialDelayController = InterstitialDelayController(initialConfig.interstitialConfig.delayConfig)
        // One settings observer is shared by the main mediator tracker, the MelveLix tracker, the
        // header bidding network and the interstitial dependencies.
        val settingsObserver = SettingsObserver(settings)
        // A single factory makes retry timeouts for all three floor managers, the banner and
        // interstitial mediators, the rewarded ad unit controller and the rewarded retry timeout.
        val retryTimeoutFactory = RetryTimeoutFactory(connectionManager, applicationState)
        adapterCheckController = AdapterCheckController(initialConfig.adapterCheckConfig, installedAdapters)
        AdapterInfoReporter(consentProvider, mediatorNetwork, installedAdapters)
        // Internal event plumbing runs on the work scope. The config update loop at the end runs
        // on a separate config scope.
        val workScope = AdsScopes.workScope
        // The aggregator is empty here. The interstitial controller's show events are added at the
        // end of init, once that controller exists.
        val interstitialShowEvents = FlowAggregator<Any>(workScope)
        // lastShowTime starts at 0, meaning no show has happened yet. Each interstitial show event
        // overwrites it with the current clock time.
        val adShowTimestamp = AdShowTimestamp().apply { lastShowTime = AtomicLong(0L) }
        // Every event that reaches the aggregator stamps the current clock time. For example, a
        // show at clock time 120000 sets lastShowTime to 120000, and the interstitial controller
        // reads that value through the same adShowTimestamp object.
        AdShowEventFlow(interstitialShowEvents)
            .onEach { adShowTimestamp.update(clock) }
            .launchIn(workScope)
        // The ad events aggregator also starts empty, and the banner, interstitial and rewarded
        // event flows are added to it last.
        val adEvents = FlowAggregator<Any>(workScope)
        // The collector gets the adEvents aggregator before any source is added. It only sees
        // events once the three controllers' flows are attached at the end of init.
        AdMetricsCollector(metrics.repository(), adEvents)

        // analytics
        val userIdProvider = di.userIdProvider
        val metricsRepository = metrics.repository()
        val analyticsConfig = initialConfig.analyticsConfig
        // The event sender and revenue and impression senders all write through the same analytics
        // instance from the dependency container.
        val adsEventSender = AdsEventSender(analytics)
        val adsEventTracker = AdsEventTracker(userIdProvider, sessionTracker, adsEventSender, settings)
        val isDebug = isDebuggable(context)
        val revenueEventSender = RevenueEventSender(analytics)
        // The revenue tracker takes the debug flag read from the application context, alongside
        // the session tracker and metrics repository.
        val revenueTracker = RevenueTracker(
            settings,
            sessionTracker,
            metricsRepository,
            isDebug,
            clock,
            revenueEventSender
        )
        // The impression threshold comes from the initial analytics config and is fixed for the
        // life of this tracker.
        val impressionsThreshold = analyticsConfig.impressionsThreshold
        val impressionEventSender = ImpressionEventSender(analytics)
        val isDebugForImpressions = isDebuggable(context)
        val revenueNImpressionTracker = RevenueNImpressionTracker(
            impressionsThreshold,
            metricsRepository,
            settings,
            impressionEventSender,
            isDebugForImpressions
        )
        // Static assignment from the initial config. The config update loop never writes it again,
        // so later analytics configs do not change the enabled networks.
        AnalyticsNetworks.enabledNetworks = analyticsConfig.networks
        // The connection type and orientation params read live state (connection manager,
        // resources) each time a backend log is built, rather than values captured here.
        val connectionTypeParam = ConnectionTypeParam(connectionManager)
        val orientationEventParam = OrientationEventParam(context.resources)
        val consentHolder = ConsentHolder()
        // The consent holder follows every consent change, so backend event logs built later
        // always carry the current consent.
        consentProvider.consentChanges().subscribe { consentHolder.update(it) }
        // One builder stamps backend logs with the mediator network, connection type, orientation
        // and latest consent. The banner, interstitial and rewarded dependencies later read it
        // back through analyticsController.
        val backendEventLogBuilder = BackendEventLogBuilder(
            mediatorNetwork,
            connectionTypeParam,
            orientationEventParam,
            consentHolder
        )
        // Bundles the event, revenue and impression trackers with the log builder and analytics
        // config, so the analytics controller receives them as one unit.
        val adSdkComponents = AdSdkComponents(
            adsEventTracker,
            revenueTracker,
            revenueNImpressionTracker,
            backendEventLogBuilder,
            analyticsConfig
        )
        // Assigned here because the banner wiring below reads backendEventLogBuilder from it.
        analyticsController = AdsAnalyticsControllerImpl(adSdkComponents)

        // networks and mediators
        val adEnvironment = AdEnvironment(context, activityTracker, consentProvider, clock)
        // Tagged with TypeSource.MAIN before anything uses it. The same object goes to the main
        // mediator tracker, the banner dependencies and the banner ad unit controller.
        val typeProperties = AnalyticsTypeProperties()
        typeProperties.typeSource = TypeSource.MAIN
        // The demand-only listeners are set before any network or mediator is built, so ads loaded
        // through them have a callback from the first load.
        IronSource.setISDemandOnlyInterstitialListener(IronSourceListeners.interstitialListener)
        IronSource.setISDemandOnlyRewardedVideoListener(IronSourceListeners.rewardedListener)
        // The main mediator takes both the mediator config and its networks config. The update
        // loop passes both again on each config change.
        val mainMediatorConfig = initialConfig.mainMediatorConfig
        val mainMediatorNetworksConfig = initialConfig.mainMediatorNetworksConfig
        val mainMediatorTracker = MainMediatorTracker(analytics, typeProperties, settingsObserver)
        // The floor flags for all three ad types are later read from this mediator's current
        // state, so it must exist before any CustomFloorManager is built.
        val mainMediator = MainMediator(mainMediatorConfig, mainMediatorNetworksConfig, mainMediatorTracker, adEnvironment)
        val melveLixMediatorConfig = initialConfig.melveLixConfig
        val melveLixTracker = MelveLixTracker(analytics, settingsObserver)
        // The MelveLix mediator's config is the same melveLixConfig that drove the AdQuality
        // decision above.
        val melveLixMediator = MelveLixMediator(melveLixTracker, melveLixMediatorConfig, adEnvironment)
        // The secondary mediator has no updateConfig call in the loop below, so it keeps its
        // initial config.
        val secondaryMediator = SecondaryMediator(initialConfig.secondaryMediatorConfig, adEnvironment)
        // Unlike the other bidding networks, header bidding also gets analytics and the settings
        // observer. Its updateConfig is not called here, only in the update loop.
        val headerBiddingNetwork = HeaderBiddingNetwork(
            initialConfig.headerBiddingConfig,
            analytics,
            settingsObserver,
            adEnvironment
        )
        val bidMachineConfig = initialConfig.bidMachineConfig
        val bidMachineNetwork = BidMachineNetwork(AdNetwork.BidMachine, bidMachineConfig, adEnvironment)
        // Each network gets updateConfig with the same config it was built with. This puts it in
        // the same state as a later update, which is why the constructor argument is repeated.
        bidMachineNetwork.updateConfig(bidMachineConfig)
        val miterixConfig = initialConfig.miterixConfig
        val miterixNetwork = MiterixNetwork(AdNetwork.Miterix, miterixConfig, adEnvironment)
        miterixNetwork.updateConfig(miterixConfig)
        val ironSourceConfig = initialConfig.ironSourceConfig
        val ironSourceNetwork = IronSourceNetwork(AdNetwork.IronSource, ironSourceConfig, adEnvironment)
        ironSourceNetwork.updateConfig(ironSourceConfig)
        val inMobiConfig = initialConfig.inMobiConfig
        val inMobiNetwork = InMobiNetwork(AdNetwork.InMobi, inMobiConfig, adEnvironment)
        inMobiNetwork.updateConfig(inMobiConfig)
        val pubNativeConfig = initialConfig.pubNativeConfig
        val pubNativeNetwork = PubNativeNetwork(AdNetwork.PubNative, pubNativeConfig, adEnvironment)
        pubNativeNetwork.updateConfig(pubNativeConfig)
        val googleAdManagerConfig = initialConfig.googleAdManagerConfig
        val googleAdManagerNetwork =
            GoogleAdManagerNetwork(AdNetwork.GoogleAdManager, googleAdManagerConfig, adEnvironment)
        googleAdManagerNetwork.updateConfig(googleAdManagerConfig)
        val oguryConfig = initialConfig.oguryConfig
        val oguryNetwork = OguryNetwork(AdNetwork.Ogury, oguryConfig, adEnvironment)
        oguryNetwork.updateConfig(oguryConfig)
        val tikTokConfig = initialConfig.tikTokConfig
        val tikTokNetwork = TikTokNetwork(AdNetwork.TikTok, tikTokConfig, adEnvironment)
        tikTokNetwork.updateConfig(tikTokConfig)
        // The impression, stub and fallback objects are each created once and shared by all three
        // ad types.
        val impressionDataTracker = ImpressionDataTracker(analytics)
        val stubMediator = StubMediator(analytics)
        val fallbackMediator = FallbackMediator(analytics)
        // A session-filtered flow drives the interstitial delay, so the delay controller is
        // notified once per new session on the work scope.
        SessionFilteredFlow(sessionProvider.sessionFlow())
            .onEach { interstitialDelayController.onNewSession(it) }
            .launchIn(workScope)

        // first party events
        val application = di.application
        // The first-party events component gets its own metrics repository call, separate from the
        // one used for revenue tracking.
        val firstPartyMetricsRepository = metrics.repository()
        // Both are reached through getInstance rather than the dependency container.
        val remoteConfig = RemoteConfigProvider.getInstance()
        val identityApi = IdentityModule.getInstance().api()
        val newSessionTracker = di.newSessionTracker
        // The first-party events component is passed to all three controllers. Its eventConsumer
        // feeds the banner, interstitial and rewarded dependency objects.
        firstPartyEvents = FirstPartyEventsComponent(
            initialConfig,
            application,
            firstPartyMetricsRepository,
            remoteConfig,
            consentProvider,
            identityApi,
            newSessionTracker,
            clock
        )
        // A single show-delay feature is shared by the banner, interstitial and rewarded
        // controllers, so its state is shared across ad types.
        val showDelayFeature = AdShowDelayFeatureImpl(initialConfig, di.remoteDataSaver, sessionTracker)

        // banner
        val bannerConfig = initialConfig.bannerConfig
        // Read once and reused as the event consumer for all three dependency objects.
        val firstPartyEventConsumer = firstPartyEvents.eventConsumer
        val bannerFloors = bannerConfig.mediatorConfig.floors
        val bannerAdSettings = settings.banner
        // The floor flag is read once from the main mediator's current state at build time. A
        // later config update does not change this manager's enabled flag.
        val isBannerFloorEnabled = mainMediator.currentState().config.bannerSettings.isEnabled
        // Each ad type gets its own floor manager, with its own floors, ad settings and log. All
        // three share the session provider and retry-timeout factory.
        val bannerCustomFloorManager = CustomFloorManager(
            bannerFloors,
            sessionProvider,
            bannerAdSettings,
            BannerLog,
            retryTimeoutFactory,
            isBannerFloorEnabled
        )
        // The same log builder goes into the banner, interstitial and rewarded dependencies.
        val eventLogBuilder = analyticsController.backendEventLogBuilder
        val bannerDependencies = DependenciesImpl(
            settings,
            clock,
            analytics,
            eventLogBuilder,
            typeProperties,
            firstPartyEventConsumer
        )
        // Impressions from banners go through the shared impression data tracker, with banner
        // dependencies for analytics and settings.
        val bannerAdTracker = BannerAdTracker(impressionDataTracker, bannerDependencies)
        val bannerResources = context.resources
        // The holder gets the application context after construction through apply. The height
        // controller receives the holder, not the bare context.
        val bannerContextHolder = BannerConfig().apply { this.context = context }
        // The height controller is shared by the ad unit dependencies, both banner loaders and the
        // banner controller, so all of them work from the same computed height.
        val bannerHeightController = BannerHeightController(bannerConfig, bannerResources, bannerContextHolder)
        // The post-bid loader and the banner controller share this load state; the pre-bid loader
        // does not receive it.
        val loadState = LoadState()
        // Banner load states are fed through an aggregator because the banner ad unit controller
        // needs them before the banner controller that produces them exists. They are connected at
        // the point where newBannerController is created.
        val bannerLoadStates = FlowAggregator<Any>(workScope)
        // The ad unit controller subscribes to bannerLoadStates, which stays empty until
        // newBannerController's loadStates are added further down.
        val bannerAdUnitController = MaxBannerAdUnitController(
            typeProperties,
            settings,
            clock,
            bannerAdTracker,
            mainMediator,
            bannerLoadStates,
            applicationState
        )
        // Bundles dependencies, height controller and ad unit controller. Both sets of bid
        // providers and the mediator dependencies are built from it.
        val bannerAdUnitDependencies =
            BannerAdUnitControllerDependencies(bannerDependencies, bannerHeightController, bannerAdUnitController)
        // Built from the banner config's retry timeouts together with connection and app state.
        val bannerRetryTimeout = RetryTimeout(bannerConfig.retryTimeouts, connectionManager, applicationState)
        // Shared between the post-bid loader and the banner controller.
        val lazyBannerState = LazyBannerState()
        val bannerMediatorConfig = bannerConfig.mediatorConfig
        val bannerMediatorDependencies = BannerMediatorDependencies(
            bannerAdUnitDependencies,
            mainMediator,
            melveLixMediator,
            secondaryMediator,
            customMediator,
            stubMediator,
            fallbackMediator,
            applicationState,
            retryTimeoutFactory
        )
        // The banner mediator gets the full mediator chain: main, MelveLix, secondary, custom,
        // stub and fallback.
        val bannerMediator = BannerMediatorManagerProxy(bannerMediatorConfig, bannerMediatorDependencies)
        // The post-bid and pre-bid banner loaders use the same bidConfig and separate provider
        // sets. Only the post-bid loader records attempts; the pre-bid one uses a no-op tracker.
        val postBid = BidType.POST_BID
        // The post-bid tracker is keyed by POST_BID and BANNER. Its last constructor argument is
        // null.
        val bannerPostBidTracker = AttemptTracker(postBid, AdType.BANNER, clock, analytics, null)
        val bannerPostBidConfig = bannerConfig.bidConfig
        val bannerPostBidProviders = BannerBidProviders.create(
            bannerAdUnitDependencies,
            headerBiddingNetwork,
            bidMachineNetwork,
            inMobiNetwork,
            pubNativeNetwork,
            googleAdManagerNetwork,
            miterixNetwork,
            ironSourceNetwork,
            secondaryMediator,
            oguryNetwork,
            mainMediator,
            tikTokNetwork
        )
        // The same load-cycle properties drive the banner and rewarded bid loaders.
        val loadCycleProperties = LoadCycleProperties.DEFAULT
        // This loader goes both into the post-bid banner loader and straight into the banner
        // controller.
        val bannerPostBidLoader = BannerBidLoader(
            bannerPostBidTracker,
            bannerPostBidProviders,
            bannerPostBidConfig,
            loadCycleProperties
        )
        // Pre-bid banner attempts go to a tracker that records nothing.
        val bannerPreBidTracker = NoOpAttemptTracker()
        val bannerPreBidConfig = bannerConfig.bidConfig
        val bannerPreBidProviders = BannerBidProviders.create(
            bannerAdUnitDependencies,
            headerBiddingNetwork,
            bidMachineNetwork,
            inMobiNetwork,
            pubNativeNetwork,
            googleAdManagerNetwork,
            miterixNetwork,
            ironSourceNetwork,
            secondaryMediator,
            oguryNetwork,
            mainMediator,
            tikTokNetwork
        )
        val bannerPreBidLoader = BannerBidLoader(
            bannerPreBidTracker,
            bannerPreBidProviders,
            bannerPreBidConfig,
            loadCycleProperties
        )
        // Only the post-bid path gets the banner mediator, the shared load state and the lazy
        // banner state.
        val postBidBannerLoader = PostBidBannerLoader(
            clock,
            settings,
            bannerConfig,
            bannerMediator,
            bannerPostBidLoader,
            bannerAdTracker,
            bannerHeightController,
            loadState,
            bannerCustomFloorManager,
            lazyBannerState
        )
        // The pre-bid path gets neither the mediator nor the load state; it works from the pre-bid
        // bid loader, tracker, height controller and floor manager.
        val preBidBannerLoader = PreBidBannerLoader(
            clock,
            settings,
            bannerConfig,
            bannerPreBidLoader,
            bannerAdTracker,
            bannerHeightController,
            bannerCustomFloorManager
        )
        // The enabled flag is taken from the initial banner config when the handler is built.
        val bannerShowDiscrepancyHandler = AdShowDiscrepancyHandler(bannerConfig.isEnabled, BannerLog)
        // The controller receives both the raw bid loaders and the post-bid and pre-bid banner
        // loaders built on them, plus the same load state and lazy state given to those loaders.
        val bannerControllerImpl = BannerControllerImpl(
            applicationState,
            bannerConfig,
            activityTracker,
            sessionTracker,
            connectionManager,
            bannerMediator,
            bannerPostBidLoader,
            bannerPreBidLoader,
            bannerAdTracker,
            bannerRetryTimeout,
            bannerShowDiscrepancyHandler,
            visibilityTracker,
            bannerHeightController,
            postBidBannerLoader,
            preBidBannerLoader,
            loadState,
            bannerCustomFloorManager,
            mainMediator,
            lazyBannerState,
            firstPartyEvents,
            clock,
            showDelayFeature
        )
        // The public BannerController wraps the implementation. Its loadStates flow is what the ad
        // unit controller has been waiting on.
        val newBannerController = BannerController(bannerControllerImpl)
        // This closes the load-state loop that was opened for the ad unit controller above.
        bannerLoadStates.add(newBannerController.loadStates)
        // Assigned before the proxy attach so the attach call and the update loop use the wrapper,
        // not the implementation.
        bannerController = newBannerController
        // A proxy is attached only when the caller put an entry under this type. Missing types are
        // skipped without error.
        adControllerInfoProviderProxy[AdControllerType.BANNER]?.attach(bannerController)

        // interstitial
        val gameProgress = di.gameProgress
        // Game progress feeds both interstitial rules below.
        val interstitialConfig = initialConfig.interstitialConfig
        val lifecycleTracker = di.lifecycleTracker
        val screenStateTracker = di.screenStateTracker
        val interstitialFloors = interstitialConfig.mediatorConfig.floors
        val interstitialAdSettings = settings.interstitial
        // As with banner, the interstitial floor flag is read once from the main mediator's state
        // at build time.
        val isInterstitialFloorEnabled = mainMediator.currentState().config.interstitialSettings.isEnabled
        val interstitialCustomFloorManager = CustomFloorManager(
            interstitialFloors,
            sessionProvider,
            interstitialAdSettings,
            InterstitialLog,
            retryTimeoutFactory,
            isInterstitialFloorEnabled
        )
        // Unlike the banner and rewarded dependencies, this bundle also takes the settings
        // observer.
        val interstitialDependencies = InterstitialDependencies(
            settings,
            settingsObserver,
            clock,
            analytics,
            eventLogBuilder,
            firstPartyEventConsumer
        )
        // The interstitial ad unit controller takes connection, activity, session and app state,
        // with no retry-timeout factory.
        val interstitialAdUnitController = InterstitialAdUnitController(
            connectionManager,
            activityTracker,
            sessionTracker,
            applicationState,
            interstitialDependencies
        )
        // Unlike the banner and rewarded mediators, no mediator config is passed here. It gets the
        // ad unit controller, the mediator chain and the retry-timeout factory.
        val interstitialMediator = InterstitialMediator(
            interstitialAdUnitController,
            mainMediator,
            melveLixMediator,
            secondaryMediator,
            customMediator,
            stubMediator,
            fallbackMediator,
            retryTimeoutFactory
        )
        // The interstitial prebid and postbid providers are built from the same networks and
        // differ only by bid type.
        val preBid = BidType.PRE_BID
        // Interstitial providers go straight into the controller. No bid loader or attempt tracker
        // wraps them as they do for banner and rewarded.
        val interstitialPreBidProviders = InterstitialBidProviders.create(
            preBid,
            interstitialAdUnitController,
            headerBiddingNetwork,
            bidMachineNetwork,
            miterixNetwork,
            ironSourceNetwork,
            inMobiNetwork,
            pubNativeNetwork,
            googleAdManagerNetwork,
            mainMediator,
            secondaryMediator,
            oguryNetwork,
            tikTokNetwork
        )
        // Each of these provider sets includes the secondary mediator, while the rewarded sets
        // below do not.
        val interstitialPostBidProviders = InterstitialBidProviders.create(
            postBid,
            interstitialAdUnitController,
            headerBiddingNetwork,
            bidMachineNetwork,
            miterixNetwork,
            ironSourceNetwork,
            inMobiNetwork,
            pubNativeNetwork,
            googleAdManagerNetwork,
            mainMediator,
            secondaryMediator,
            oguryNetwork,
            tikTokNetwork
        )
        // Only the interstitial cross-promo controller takes a config; the rewarded one below is
        // built from its loader alone.
        val interstitialLanviTecConfig = interstitialConfig.lanviTecConfig
        val lanviTecProvider = LanviTecModule.provider
        // Interstitial and rewarded each get their own cross-promo adapter, built over the same
        // provider instance.
        val interstitialLanviTecAdapter = LanviTecAdapter(lanviTecProvider.get(), clock, sessionTracker)
        // The loader wraps the adapter, and the controller adds the interstitial cross-promo
        // config, session tracker and settings.
        val interstitialLanviTecLoader = InterstitialLanviTecLoader(interstitialLanviTecAdapter)
        val interstitialLanviTecController = InterstitialLanviTecController(
            interstitialLanviTecConfig,
            interstitialLanviTecLoader,
            sessionTracker,
            settings
        )
        // Network availability and session events are inputs for the triggers that decide when an
        // interstitial may be attempted.
        val networkAvailability = NetworkAvailability(connectionManager)
        val sessionEventsProvider = SessionEventsProvider(context, screenStateTracker, sessionTracker, newSessionTracker)
        val sessionStartTrigger = SessionStartTrigger(sessionEventsProvider)
        val connectionTrigger = ConnectionTrigger(sessionEventsProvider, connectionManager)
        val triggerEventTracker = TriggerEventTracker(analytics, eventLogBuilder)
        // The triggers combine lifecycle, screen state, network availability, session start and
        // connection triggers, and report through the trigger event tracker.
        val interstitialTriggers = InterstitialTriggers(
            context,
            lifecycleTracker,
            screenStateTracker,
            analytics,
            networkAvailability,
            sessionStartTrigger,
            connectionTrigger,
            triggerEventTracker
        )
        // The enabled flag is taken from the initial interstitial config.
        val interstitialShowDiscrepancyHandler =
            AdShowDiscrepancyHandler(interstitialConfig.isEnabled, InterstitialLog)
        // Interstitial impressions go through the same shared impression data tracker as banner
        // and rewarded.
        val interstitialAdTracker = InterstitialAdTracker(impressionDataTracker, interstitialDependencies)
        // A fresh load state owned by the interstitial controller; banner and rewarded each have
        // their own.
        val interstitialLoadState = InterstitialLoadState()
        // The progress rule uses the initial progressRuleConfig. The level rule uses the initial
        // minLevel plus the session tracker; neither has an update path here.
        val progressRule = ProgressRule(interstitialConfig.progressRuleConfig, gameProgress)
        val levelRule = LevelRule(interstitialConfig.minLevel, gameProgress, sessionTracker)
        // This is the only controller that gets adShowTimestamp and the interstitial delay
        // controller, so both show-time and delay gating apply to interstitials alone.
        val interstitialControllerImpl = InterstitialControllerImpl(
            interstitialShowDiscrepancyHandler,
            retryTimeoutFactory,
            interstitialConfig,
            interstitialMediator,
            interstitialPreBidProviders,
            interstitialPostBidProviders,
            interstitialLanviTecController,
            interstitialAdTracker,
            adShowTimestamp,
            interstitialLoadState,
            clock,
            applicationState,
            activityTracker,
            connectionManager,
            settings,
            visibilityTracker,
            progressRule,
            levelRule,
            interstitialTriggers,
            interstitialDelayController,
            interstitialCustomFloorManager,
            mainMediator,
            firstPartyEvents,
            showDelayFeature
        )
        // The wrapper's showEvents and events flows are attached to the aggregators only at the
        // end of init.
        interstitialController = InterstitialController(interstitialControllerImpl)
        adControllerInfoProviderProxy[AdControllerType.INTERSTITIAL]?.attach(interstitialController)

        // rewarded
        val rewardedConfig = initialConfig.rewardedConfig
        // The rewarded floor manager uses the rewarded mediator config's floors, the rewarded ad
        // settings and the rewarded log.
        val rewardedFloors = rewardedConfig.mediatorConfig.floors
        val rewardedAdSettings = settings.rewarded
        // Read once from the main mediator's current state, as with the other two ad types.
        val isRewardedFloorEnabled = mainMediator.currentState().config.rewardedSettings.isEnabled
        val rewardedCustomFloorManager = CustomFloorManager(
            rewardedFloors,
            sessionProvider,
            rewardedAdSettings,
            RewardedLog,
            retryTimeoutFactory,
            isRewardedFloorEnabled
        )
        // The rewarded dependencies take the same settings, clock, analytics, log builder and
        // event consumer as the banner and interstitial ones.
        val rewardedDependencies = RewardedDependencies(
            settings,
            clock,
            analytics,
            eventLogBuilder,
            firstPartyEventConsumer
        )
        // Unlike the interstitial ad unit controller, this one also receives the retry-timeout
        // factory.
        val rewardedAdUnitController = RewardedAdUnitController(
            connectionManager,
            activityTracker,
            sessionTracker,
            applicationState,
            rewardedDependencies,
            retryTimeoutFactory
        )
        val rewardedMediatorConfig = rewardedConfig.mediatorConfig
        val rewardedMediatorDependencies = RewardedMediatorDependencies(
            rewardedAdUnitController,
            mainMediator,
            melveLixMediator,
            secondaryMediator,
            customMediator,
            stubMediator,
            fallbackMediator
        )
        // Built from the rewarded mediator config and the full mediator chain, without the
        // retry-timeout factory that the interstitial mediator receives.
        val rewardedMediator = RewardedMediatorManager(rewardedMediatorConfig, rewardedMediatorDependencies)
        // Unlike banner, the rewarded pre-bid path records attempts with a real tracker keyed by
        // PRE_BID and REWARDED.
        val rewardedPreBidTracker = AttemptTracker(preBid, AdType.REWARDED, clock, analytics, null)
        // Rewarded pre-bid config is mapped from preBidSettings, while its post-bid config is used
        // directly from postBidConfig.
        val rewardedPreBidConfig = BidConfigMapper.map(rewardedConfig.preBidSettings)
        // Rewarded provider sets omit the PubNative network and the secondary mediator, which the
        // interstitial sets include.
        val rewardedPreBidProviders = RewardedBidProviders.create(
            preBid,
            rewardedAdUnitController,
            headerBiddingNetwork,
            bidMachineNetwork,
            ironSourceNetwork,
            inMobiNetwork,
            googleAdManagerNetwork,
            miterixNetwork,
            oguryNetwork,
            mainMediator,
            tikTokNetwork
        )
        // Rewarded loaders are told their bid type explicitly, along with the tracker, providers,
        // config and shared load-cycle properties.
        val rewardedPreBidLoader = RewardedBidLoader(
            preBid,
            rewardedPreBidTracker,
            rewardedPreBidProviders,
            rewardedPreBidConfig,
            loadCycleProperties
        )
        // A separate tracker keeps post-bid attempts apart from the pre-bid ones above.
        val rewardedPostBidTracker = AttemptTracker(postBid, AdType.REWARDED, clock, analytics, null)
        // Used as-is, with no mapping step, unlike the pre-bid config.
        val rewardedPostBidConfig = rewardedConfig.postBidConfig
        val rewardedPostBidProviders = RewardedBidProviders.create(
            postBid,
            rewardedAdUnitController,
            headerBiddingNetwork,
            bidMachineNetwork,
            ironSourceNetwork,
            inMobiNetwork,
            googleAdManagerNetwork,
            miterixNetwork,
            oguryNetwork,
            mainMediator,
            tikTokNetwork
        )
        // Each loader gets its own provider set and tracker.
        val rewardedPostBidLoader = RewardedBidLoader(
            postBid,
            rewardedPostBidTracker,
            rewardedPostBidProviders,
            rewardedPostBidConfig,
            loadCycleProperties
        )
        // A second provider.get() call supplies the rewarded adapter. The interstitial adapter was
        // built from an earlier get().
        val rewardedLanviTecAdapter = LanviTecAdapter(lanviTecProvider.get(), clock, sessionTracker)
        val rewardedLanviTecLoader = RewardedLanviTecLoader(rewardedLanviTecAdapter)
        // The rewarded cross-promo controller is built from its loader alone.
        val rewardedLanviTecController = RewardedLanviTecController(rewardedLanviTecLoader)
        val rewardedShowDiscrepancyHandler = AdShowDiscrepancyHandler(rewardedConfig.isEnabled, RewardedLog)
        // Floor log lines are prefixed with "[Rewarded]" and come from the rewarded floor manager.
        val rewardedFloorLogger = FloorLogger(RewardedLog, "[Rewarded]", rewardedCustomFloorManager)
        // Rewarded gets its retry timeout from the factory, while banner builds a RetryTimeout
        // directly.
        val rewardedRetryTimeout = retryTimeoutFactory.create(rewardedConfig.retryTimeouts)
        // Argument order differs from the banner and interstitial trackers: dependencies come
        // first here, impression tracker second.
        val rewardedAdTracker = RewardedAdTracker(rewardedDependencies, impressionDataTracker)
        // A fresh load state owned by the rewarded controller.
        val rewardedLoadState = RewardedLoadState()
        // The rewarded controller gets both bid loaders, the mediator and the cross-promo
        // controller, plus the shared floor manager, main mediator, first-party events and
        // show-delay feature.
        val rewardedControllerImpl = RewardedControllerImpl(
            rewardedShowDiscrepancyHandler,
            rewardedFloorLogger,
            rewardedRetryTimeout,
            rewardedConfig,
            rewardedMediator,
            rewardedPreBidLoader,
            rewardedPostBidLoader,
            rewardedLanviTecController,
            rewardedAdTracker,
            rewardedLoadState,
            connectionManager,
            clock,
            activityTracker,
            applicationState,
            visibilityTracker,
            settings,
            rewardedCustomFloorManager,
            mainMediator,
            firstPartyEvents,
            showDelayFeature
        )
        // Assigned before the attach and before the update loop, which calls updateConfig on this
        // wrapper.
        rewardedController = RewardedController(rewardedControllerImpl)
        adControllerInfoProviderProxy[AdControllerType.REWARDED]?.attach(rewardedController)

        // Because ?. skips evaluating the argument when the map has no PROMO_MAIN entry, the get()
        // call and the cast to LanviTecImpl only run when a proxy is present.
        adControllerInfoProviderProxy[AdControllerType.PROMO_MAIN]
            ?.attach(PromoInfoProvider(lanviTecProvider.get() as LanviTecImpl))

        // Given the session and activity trackers; the instance is not stored in a field.
        ActivitySessionObserver(sessionTracker, activityTracker)

        // config updates are applied only while the mediator network stays the same
        val mediatorNetworkHolder = MediatorNetworkHolder(initialConfig)
        // The updates pass through the mediator-network filter, so a config that switches the
        // network never reaches the controllers.
        val configUpdates = ConfigFilteredFlow(
            configManager.onStart { emit(initialConfig) },
            mediatorNetworkHolder
        ).flowOn(AdsDispatchers.background)
        // The stream starts with initialConfig, so the loop also runs once for the starting
        // config, and networks get that config again. flowOn moves the upstream and filter onto
        // the background dispatcher, while the onEach body runs in configScope's context.
        configUpdates
            .onEach { newConfig ->
                mediationConfigTracker.onConfigUpdated(newConfig)
                // Mediators and networks are updated before the controllers, so when each
                // controller applies its own config, the sources it bids through already hold the
                // new settings.
                mainMediator.updateConfig(newConfig.mainMediatorConfig, newConfig.mainMediatorNetworksConfig)
                melveLixMediator.updateConfig(newConfig.melveLixConfig)
                headerBiddingNetwork.updateConfig(newConfig.headerBiddingConfig)
                bidMachineNetwork.updateConfig(newConfig.bidMachineConfig)
                miterixNetwork.updateConfig(newConfig.miterixConfig)
                ironSourceNetwork.updateConfig(newConfig.ironSourceConfig)
                inMobiNetwork.updateConfig(newConfig.inMobiConfig)
                pubNativeNetwork.updateConfig(newConfig.pubNativeConfig)
                googleAdManagerNetwork.updateConfig(newConfig.googleAdManagerConfig)
                // The Ogury network is updated only once, at construction, and later configs leave
                // it as it was.
                tikTokNetwork.updateConfig(newConfig.tikTokConfig)
                // Banner, interstitial and rewarded are updated in that fixed order, each with its
                // own section of the new config.
                bannerController.updateConfig(newConfig.bannerConfig)
                interstitialController.updateConfig(newConfig.interstitialConfig)
                rewardedController.updateConfig(newConfig.rewardedConfig)
            }
            .launchIn(AdsScopes.configScope)

        // The controllers' flows are added last, after every controller exists. Subscribers to the
        // aggregators see no controller events before this point.
        interstitialShowEvents.add(interstitialController.showEvents())
        // One aggregator merges all three controllers' event flows, so the metrics collector built
        // earlier sees events of every ad type from here on.
        adEvents.add(bannerController.events, interstitialController.events, rewardedController.events)
    }
}
