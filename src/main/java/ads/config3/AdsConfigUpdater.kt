/*
 * Applies a freshly received AdsConfig across the ad stack in one pass. It sets the test-mode,
 * mediation-adapter and APS configs first, then rebuilds banner state only when the banner config
 * differs. It reports any change in the interstitial delay and starts background coroutines that
 * swap in new interstitial and rewarded configs. Next it hands each remaining network initializer
 * its config. Last, it forwards the interstitial force-close settings to the close-button watcher.
 * Every dependency is injected and mutated in place, so later readers of these objects see the new
 * config.
 */
package ads.config3

import ads.analytics.AnalyticsHolder
import ads.config.BannerRefreshRateImpl
import ads.config5.AdsConfig
import ads.miterix.MiterixInitializerImpl
import ads.max.AppLovinSdkAdapter
import ads.mediation.melvelix.IronSourceAdsAdapter
import ads.mediation.melvelix.MelveLixNetworkAdapter
import ads.rewarded2.ConfigLoadCoroutine
import ads.rewarded2.RewardedControllerImpl
import app.ads.renmevan.RenmeVanAdapter
import app.admob.AdMobWrapperImpl
import app.ads.amazon.AdRequest2
import app.banner2.BannerController
import app.config.RewardedConfigImpl
import app.coroutines2.AppScopes
import app.inmobi2.InMobiAdapter
import app.interstitial.ConfigCoroutine
import app.interstitial.InterstitialControllerImpl
import app.interstitial.InterstitialEvent
import ad.showdelay.ConfigEvent
import adapter.admob.AdMobInitializer
import bidmachine.BidMachineInitializer
import app.interstitial3.InterstitialAdUnit.Companion.EASY_INTER as EasyAdUnit
import interstitial2.DelayState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import ogury.OguryInitializer
import pangle.PangleInitializer
import ads.source.EasyRewardedSource
import testing.TestingController

internal class AdsConfigUpdater(
    private val analyticsHolder: AnalyticsHolder,
    // the facade's controllers
    private val interstitialController: InterstitialControllerImpl,
    private val rewardedController: RewardedControllerImpl,
    private val adsManager: BannerController,
    // the networks' test mode
    private val adFactory: TestingController,
    // sdk adapter
    private val appLovinAdapter: AppLovinSdkAdapter,
    private val melveLixAdapter: MelveLixNetworkAdapter,
    private val admobWrapper: AdMobWrapperImpl,
    private val bidMachineInitializer: BidMachineInitializer,
    private val miterixInitializer: MiterixInitializerImpl,
    private val ironSourceAdapter: IronSourceAdsAdapter,
    private val inMobiAdapter: InMobiAdapter,
    private val renmeVanAdapter: RenmeVanAdapter,
    private val googleAdManagerInitializer: AdMobInitializer,
    private val pangleInitializer: PangleInitializer,
    private val oguryInitializer: OguryInitializer,
    private val amazonRequest: AdRequest2,
) {
    /**
     * The order matters: adapter configs are set before controller work starts, and the
     * close-button update runs last. Controller config swaps run in launched jobs, so this returns
     * without waiting for an ad to close.
     */
    suspend operator fun invoke(config: AdsConfig) {
        // analytics
        val sdkAdapter = config.mediatorNetwork.network
        // Records the chosen mediation network's name in analytics under the "mediation" key.
        analyticsHolder.analytics
            .putParam(sdkAdapter.networkName, "mediation")

        adFactory.config = config.testingConfig
        appLovinAdapter.config = (
            AppLovinSdkAdapter.WrapperConfig(
                config.maxConfig,
                config.applovinConfig
            )
        )

        melveLixAdapter.config = config.melveLixConfig
        // APS's slots, whose bids go with the mediator's loads (before the controllers load again)
        amazonRequest.config = config.amazonConfig

        // banner
        val bannerConfig = config.bannerConfig
        // Equality gate, so an unchanged banner config leaves the enabled state, retry policy,
        // refresh strategy and post-bid state untouched.
        if (adsManager.strategyConfig != bannerConfig) {
            adsManager.strategyConfig = bannerConfig
            adsManager.enabledState.setServerEnabled(bannerConfig.isEnabled)
            adsManager.cacheRetryPolicy.setStrategy(bannerConfig.retryStrategy)

            adsManager.refreshState.apply {
                // as the controller starts: with no refresh strategy, a banner shows for the needed time
                strategies = bannerConfig.refreshStrategy.ifEmpty {
                    listOf(BannerRefreshRateImpl(bannerConfig.neededTimeMillis, emptyMap(), 0L, 0))
                }
                // Runs after strategies is reassigned, so the selection works from the new list.
                selectStrategy()
            }
            // The view manager and the pause lifecycle both take the same post-bid config.
            adsManager.viewManager.updateConfig(bannerConfig.postBidConfig)
            adsManager.pauseLifecycle.updateConfig(bannerConfig.postBidConfig)
            adsManager.initDelayController.dispatch(
                ConfigEvent.ConfigUpdate(
                    bannerFirstInitDelaySec = bannerConfig.firstInitDelaySec
                )
            )
        }

        // interstitial controller
        val controller = interstitialController

        // interstitial ml
        val ml = controller.interDelayUpdater
        // Holds the delay currently applied by the controller, in milliseconds, since it is
        // converted with MILLISECONDS below.
        val minEcpm = controller.placementConfig.delay

        val isDelayChanged = minEcpm != config.interstitialConfig.delay
        EasyAdUnit.config("[ML] Config updated. inter_delay changed: $isDelayChanged")

        // Reports only if an ML update was flagged, and clears the flag in the same atomic step so
        // each flagged update reports once. Example: 30000 ms old and 45000 ms new reports
        // STATE_CHANGED with 30 and 45 seconds.
        if (ml.updating.compareAndSet(true, false)) {
            if (isDelayChanged) {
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
        if (controller.placementConfig != config.interstitialConfig) {
            EasyAdUnit.config("Controller: New config received. Wait for interstitial to close..")

            // Cancels a still-pending swap, so a newer config replaces an older one that is still
            // waiting and only the latest job remains.
            controller.pendingState?.cancel()
            // Launched on the default scope rather than awaited, because the swap waits for the
            // showing interstitial to close.
            controller.pendingState = AppScopes.defaultScope.launch { ConfigCoroutine(controller, config.interstitialConfig)(this) }

            controller.initDelayController.dispatch(
                ConfigEvent.ConfigUpdate(
                    interstitialFirstInitDelaySec = config.interstitialConfig.firstInitDelaySec
                )
            )
        }

        // rewarded controller
        if (rewardedController.placementConfig != config.rewardedConfig) {
            EasyRewardedSource.EASY_REWARDED.config("Controller: New config received. Wait for rewarded to close..")

            // Same replace-the-pending-job rule as for interstitials.
            rewardedController.job?.cancel()
            // Requires rewardedConfig to be a RewardedConfigImpl, since the cast throws otherwise.
            rewardedController.job =
                AppScopes.defaultScope.launch { ConfigLoadCoroutine(rewardedController, config.rewardedConfig as RewardedConfigImpl)() }
        }

        // mediation sdk
        admobWrapper.config = config.adMobConfig
        // These setters run unconditionally, even when a network's config is unchanged.
        bidMachineInitializer.config = config.bidMachineConfig
        miterixInitializer.config = config.miterixConfig
        ironSourceAdapter.config = config.ironSourceConfig
        inMobiAdapter.config = config.inMobiConfig
        renmeVanAdapter.config = config.pubnativeConfig
        googleAdManagerInitializer.config = config.googleAdManagerConfig
        pangleInitializer.config = config.pangleConfig
        oguryInitializer.config = config.oguryConfig

        // after updating all configs
        controller.dependencies.closeButtonWatcher.onEvent(
            InterstitialEvent.UpdateConfig(
                config.interstitialConfig.forceCloseConfig
            )
        )
    }
}
