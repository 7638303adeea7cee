package ads.config3

import ads.analytics.AnalyticsHolder
import ads.config5.AdsConfig
import ads.miterix.MiterixInitializerImpl
import ads.max.AppLovinSdkAdapter
import ads.mediation.melvelix.IronSourceAdsAdapter
import ads.mediation.melvelix.MelveLixNetworkAdapter
import app.ads.renmevan.RenmeVanAdapter
import app.admob.AdMobWrapperImpl
import app.lorrerex.analytics.LorreRexEvent
import app.coroutines2.AppScopes
import app.inmobi2.InMobiAdapter
import app.interstitial.InterstitialEvent
import ad.showdelay.ConfigEvent
import admanager.GoogleAdManagerInitializer
import bidmachine.BidMachineInitializer
import interstitial.EasyAdUnit
import interstitial2.DelayState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import pangle.PangleInitializer
import ads.source.EasyRewardedSource

class AdsConfigUpdater(
    private val analyticsHolder: AnalyticsHolder,
    private val component: AdsManagerComponent,
    // sdk adapter
    private val appLovinAdapter: AppLovinSdkAdapter,
    private val melveLixAdapter: MelveLixNetworkAdapter,
    private val admobWrapper: AdMobWrapperImpl,
    private val bidMachineInitializer: BidMachineInitializer,
    private val miterixInitializer: MiterixInitializerImpl,
    private val ironSourceAdapter: IronSourceAdsAdapter,
    private val inMobiAdapter: InMobiAdapter,
    private val renmeVanAdapter: RenmeVanAdapter,
    private val googleAdManagerInitializer: GoogleAdManagerInitializer,
    private val pangleInitializer: PangleInitializer,
) {
    /**
     * Pushes a new ads config to every component; the shared per-network configs such as the
     * session tracker's are set last, after every controller and SDK has been updated.
     */
    suspend operator fun invoke(config: AdsConfig) {
        // analytics
        val sdkAdapter = config.mediatorNetwork.network
        analyticsHolder.analytics
            .putParam(sdkAdapter.networkName, "mediation")

        // analytics controller
        val analyticsController = component.analyticsController
        val adFactory = component.adFactory
        adFactory.testingConfig = config.testingConfig
        appLovinAdapter.applyConfig(
            AppLovinSdkAdapter.WrapperConfig(
                config.maxConfig,
                config.applovinConfig
            )
        )

        melveLixAdapter.applyConfig(config.melveLixConfig)

        // banner
        val bannerConfig = config.bannerConfig
        val adsManager = component.adsManager
        // The banner section runs only when the banner config actually changed, so an unchanged
        // config leaves timers and cycles untouched.
        if (adsManager.strategyConfig != bannerConfig) {
            adsManager.strategyConfig = bannerConfig
            adsManager.refreshTimer?.let { timer ->
                val needed = bannerConfig.neededTimeMillis
                if (timer.intervalMs != needed) {
                    // Captured before stop(), which clears isRunning; the timer is restarted only
                    // if it was running, keeping its paused remainder with the new interval.
                    val active = timer.isRunning.get()
                    timer.stop()
                    timer.intervalMs = needed
                    if (active) timer.start()
                }
            }
            adsManager.enabledState.set(bannerConfig.isEnabled)
            adsManager.cacheRetryPolicy.set(bannerConfig.retryStrategy)

            adsManager.refreshState.apply {
                strategies = bannerConfig.refreshStrategy
                selectStrategy()
            }
            adsManager.viewLifecycle.update(bannerConfig.postBidConfig)
            adsManager.pauseLifecycle.update(bannerConfig.postBidConfig)
            adsManager.noRequestOnScreenLifecycle.update(bannerConfig.mediatorConfig.remoteNoRequestScreen)
            adsManager.bannerView?.let {
                it.controller.send(
                    LorreRexEvent.UpdateConfig(
                        bannerConfig.googleCcProtectConfig
                    )
                )
            }
            // Reads strategyConfig, which already holds the new bannerConfig from above.
            adsManager.adCycle.update(adsManager.strategyConfig)
            adsManager.precacheCycle.update(adsManager.strategyConfig)
            adsManager.initState.send(
                ConfigEvent.ConfigUpdate(
                    bannerFirstInitDelaySec = bannerConfig.firstInitDelaySec
                )
            )
        }

        // interstitial controller
        val controller = component.interstitialController

        // interstitial ml
        val ml = controller.withHyperMLIntegration
        // Read before the controller is reconfigured, so it still holds the old delay to compare
        // against.
        val minEcpm = controller.config.delay

        val isDelayChanged = minEcpm != config.interstitialConfig.delay
        EasyAdUnit.MANUAL.config("[ML] Config updated. inter_delay changed: $isDelayChanged")

        // compareAndSet makes the delay report fire once per pending update, and clears the flag.
        if (ml.updating.compareAndSet(true, false)) {
            if (isDelayChanged) {
                // Delays are in milliseconds and are reported in seconds; example: 90000ms becomes
                // 90.
                ml.stateTracker.reportDelay(
                    DelayState.STATE_CHANGED,
                    TimeUnit.MILLISECONDS.toSeconds(minEcpm),
                    TimeUnit.MILLISECONDS.toSeconds(config.interstitialConfig.delay)
                )
            } else {
                ml.stateTracker.reportDelay(DelayState.STATE_SAME, null, null)
            }
        }

        // If config is changed, we need to wait for the ad to be closed.
        if (controller.config != config.interstitialConfig) {
            EasyAdUnit.MANUAL.config("Controller: New config received. Wait for interstitial to close..")

            // The old config coroutine is cancelled so that only one runs, and the new one waits
            // for the interstitial to close before applying.
            controller.loadJob?.cancel()
            controller.loadJob = AppScopes.main.launch { controller.runConfigCoroutine(config.interstitialConfig) }

            controller.cacheEvents.send(
                ConfigEvent.ConfigUpdate(
                    interstitialFirstInitDelaySec = config.interstitialConfig.firstInitDelaySec
                )
            )
        }

        // rewarded controller
        val rewardedController = component.rewardedController
        if (rewardedController.config != config.rewardedConfig) {
            EasyRewardedSource.EASY_REWARDED.config("Controller: New config received. Wait for rewarded to close..")

            // Same replace-the-job rule as the interstitial: one config load at a time.
            rewardedController.job?.cancel()
            rewardedController.job =
                AppScopes.main.launch { rewardedController.runConfigLoad(config.rewardedConfig) }
        }

        // analytics controller
        analyticsController.analyticsConfig = config.analyticsConfig
        analyticsController.revenueEventTracker.adUnit = config.mediatorNetwork

        // mediation sdk
        admobWrapper.applyConfig(config.adMobConfig)
        bidMachineInitializer.applyConfig(config.bidMachineConfig)
        miterixInitializer.applyConfig(config.miterixConfig)
        ironSourceAdapter.applyConfig(config.ironSourceConfig)
        inMobiAdapter.applyConfig(config.inMobiConfig)
        renmeVanAdapter.applyConfig(config.pubnativeConfig)
        googleAdManagerInitializer.applyConfig(config.googleAdManagerConfig)
        pangleInitializer.applyConfig(config.pangleConfig)

        // after updating all configs
        component.sessionTracker.config = config
        component.adsRegistry.send(
            InterstitialEvent.UpdateConfigEvent(
                config.interstitialConfig.forceCloseConfig
            )
        )
        // Called last so the core sees every component already carrying the new config.
        component.adsCore.onConfigUpdated(config)
    }
}
