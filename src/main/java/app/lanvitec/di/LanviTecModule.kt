/*
 * Builds the LanviTec object graph once, in init, and forwards the CampaignConfigProvider calls to
 * the LanviTecControllerImpl made at the end. Shared instances tie the parts together: one
 * preferences object, one consent holder, one cache and one set of package, cached and cap filters
 * feed the cache processors, the three selectors and the controller. Order matters because later
 * pieces take earlier ones as arguments; for instance, the cached filter needs the cache
 * controller. Instances come from the companion's ModuleHolder, which hands them out as
 * LanviTecApi.
 */
package app.lanvitec.di

import android.content.Context
import analytics.Analytics
import analytics.AnalyticsTracker
import config.Config
import network2.ConnectionManager
import app.cache.lanvitec.CacheFileProvider
import app.cache.lanvitec.LanviTecCache
import lanvitec.cache.clear.ClearCacheProcessor
import cache.CacheController
import cache2.CacheCampaignProcessor
import restore.RestoreCacheProcess
import lanvitec.config.ConfigBundle
import consent.state.ConsentStateHolder
import config.remote.ConfigStore
import campaign.filter.CampaignCountFilter
import campaign.filter.CampaignCapFilter
import campaign.filter.CampaignEnabledFilter
import campaign.filter.PackageInstalledFilter
import app.device.OrientationProvider
import lanvitec.config2.InterstitialPlacementConfig
import lanvitec.config2.PlacementDefaults
import lanvitec.config2.RewardedPlacementConfig
import lanvitec.AdvertisingIdProviderHolder
import lanvitec.AutoCloseManager
import web.LanviTecRequestManager
import lanvitec.di.InterstitialCampaignSelector
import lanvitec.di.MainCampaignSelector
import lanvitec.di.RewardedCampaignSelector
import bratazo.LanviTecPreferences
import storage.ModuleDirectoryProvider
import tracker.TrackerServices
import tracker.LanviTecTracker
import identification.Identification
import sessions.Sessions
import config.settings.InterModulePrefs
import app.utils.SingletonHolder
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl

/**
 * Composition root for the LanviTec feature: builds the whole dependency
 * chain and delegates the public API to [LanviTecControllerImpl].
 */
internal class LanviTecModule(context: Context) : LanviTecApi, LanviTecTarget {

    // -- CampaignConfigProvider delegation (public API surface) ---------------

    val controller: LanviTecControllerImpl

    override val clock: app.time.Clock = app.time.Clock()

    /**
     * Read at construction from the same holder that the init block reads again for
     * analyticsTracker.
     */
    override val analytics: AnalyticsTracker = Analytics.holder.requireValue()

    /**
     * Each of these forwards straight to the controller; getCampaignFlow returns the controller's
     * stateFlow property itself.
     */
    override fun getCampaignFlow() = controller.stateFlow
    override fun getMainConfig() = controller.getMainConfig()
    override fun getInterstitialConfig() = controller.getInterstitialConfig()
    override fun getRewardedConfig() = controller.getRewardedConfig()

    // -- static singleton holder ------------------------------------------

    companion object {
        // The constructor reference lets the holder build a LanviTecModule from a Context; callers
        // only see it as LanviTecApi.
        val holder: ModuleHolder = ModuleHolder(::LanviTecModule)

        fun getOrCreate(context: Context) = holder.getOrCreate(context)
    }

    // -- composition root --------------------------------------------------

    init {
        // Config, Analytics and Identification are read eagerly here, when the module is
        // constructed, rather than on first use.
        val configuration = Config.requireValue()
        val connectionManager = ConnectionManager.getOrCreate(context)
        val analyticsTracker = Analytics.holder.requireValue()

        // The session tracker taken here feeds the main selector, the auto-close manager and the
        // controller.
        val activityTracker = Sessions.getOrCreate(context).activityTracker
        val sessionTracker = Sessions.getOrCreate(context).sessionTracker
        val identification = Identification.requireValue()
        val interModulePrefs = InterModulePrefs(context)

        // Preferences & system providers
        val prefs = LanviTecPreferences(context)
        val orientationProvider = OrientationProvider(context)

        // Filters
        val enabledFilter = CampaignCountFilter(prefs)
        // packageFilter goes to the cleanup processor and all three selectors; enabledFilter goes
        // only to cleanup and the main selector.
        val packageFilter = PackageInstalledFilter(context)

        // Networking & caching
        val requestFactory = LanviTecRequestManager(connectionManager)
        // One request manager serves both the cache and the tracker below.
        val configBundle = ConfigBundle(prefs, analyticsTracker)
        // The load processor, cleanup processor, cache controller and cap filter all share this
        // consent holder, so they see the same consent state.
        val consentManager = ConsentStateHolder(prefs, configBundle)
        val fileStorage = ModuleDirectoryProvider(context)
        val cacheFileProvider = CacheFileProvider(fileStorage)
        // One cache instance backs loading, cleanup, restore and the controller that combines
        // them.
        val cacheManager = LanviTecCache(requestFactory, cacheFileProvider)
        val loadProcessor = CacheCampaignProcessor(
            cacheManager,
            orientationProvider,
            consentManager,
            connectionManager,
        )
        val cleanupProcessor = ClearCacheProcessor(
            packageFilter,
            enabledFilter,
            cacheManager,
            consentManager,
        )
        val restoreConfig = RestoreCacheProcess(cacheManager)
        // Must exist before cachedFilter, which takes it as input.
        val cacheDownloader = CacheController(
            consentManager,
            cacheManager,
            loadProcessor,
            cleanupProcessor,
            restoreConfig,
        )

        // Cache and cap filters
        val cachedFilter = CampaignEnabledFilter(cacheDownloader)
        val capFilter = CampaignCapFilter(consentManager)

        // Tracking & date
        val dateProvider = ConfigStore(configuration)
        val cpTracker = LanviTecTracker(
            TrackerServices(prefs, analyticsTracker),
            requestFactory,
            AdvertisingIdProviderHolder(identification),
        )

        // Campaign selectors
        val mainSelector = MainCampaignSelector(
            sessionTracker, packageFilter, cachedFilter,
            capFilter, enabledFilter, interModulePrefs, prefs,
        )
        // The rewarded and interstitial selectors get the same default selection mode and an empty
        // package list through also, before the controller receives them.
        val placementDefaults = PlacementDefaults.defaultSelectionMode
        val emptyPackages: List<Nothing> = emptyList()
        val rewardedSelector = RewardedCampaignSelector(
            prefs, "[RewardedProvider]",
            packageFilter, cachedFilter, capFilter,
        ).also { it.config = RewardedPlacementConfig(false, placementDefaults, emptyPackages) }
        val interstitialSelector = InterstitialCampaignSelector(
            prefs, "[InterstitialProvider]",
            packageFilter, cachedFilter, capFilter,
        ).also { it.config = InterstitialPlacementConfig(false, placementDefaults, emptyPackages) }

        // Auto-close
        val autoCloseManager = AutoCloseManager(sessionTracker, activityTracker)

        // Controller
        controller = LanviTecControllerImpl(
            mainSelector, rewardedSelector, interstitialSelector,
            dateProvider, prefs, cacheDownloader, cpTracker,
            autoCloseManager, sessionTracker, connectionManager, analyticsTracker,
        )
    }

    /**
     * Narrows SingletonHolder to LanviTecApi values keyed by Context, so getOrCreate returns the
     * interface rather than the module class.
     */
    class ModuleHolder(creator: (Context) -> LanviTecApi) : SingletonHolder<LanviTecApi, Context>(creator)
}
