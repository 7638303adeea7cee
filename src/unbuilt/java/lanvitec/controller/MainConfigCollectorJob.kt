package lanvitec.controller

import app.analytics.LogHolder
import campaign.CacheAction
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import lanvitec.config2.CampaignConfig
import lanvitec.config2.LanviTecConfig
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector

internal class MainConfigCollectorJob(private val controller: LanviTecControllerImpl) {

    suspend fun collectConfig() {
        controller.config.configFlow
            .collect(ConfigReceiver(controller))
    }

    /**
     * Applies each emitted config to the main, banner and interstitial providers, then to the
     * campaign cache.
     */
    private class ConfigReceiver(private val controller: LanviTecControllerImpl) : FlowCollector<LanviTecConfig> {
        override suspend fun emit(value: LanviTecConfig) {
            with(controller) {
                val mainConfig = value.mainConfig
                // Each provider gets its config before any caching below, because requireConfig
                // and cacheNextCampaigns read it.
                mainProvider.config = mainConfig
                val mainLog = LogHolder.log
                if (mainLog.enabled) {
                    mainLog.logger.log(
                        Level.INFO,
                        "[MainProvider] Config received. Enabled: ${mainConfig.isEnabled}, \n\tcampaigns: ${mainConfig.campaigns.map { it.id }}"
                    )
                }

                val bannerConfig = value.bannerConfig
                bannerProvider.config = bannerConfig
                // In random mode the shown history is reset and the randomizer reloaded, so every
                // campaign in the new config is eligible again.
                if (bannerConfig.mode == CampaignConfig.Mode.RANDOM) {
                    bannerProvider.setShownCampaigns(emptyList())
                    bannerProvider.campaignRandomizer.setCampaigns(bannerProvider.requireConfig().campaigns)
                }
                val bannerLog = LogHolder.log
                if (bannerLog.enabled) {
                    bannerLog.logger.log(
                        Level.INFO,
                        "${bannerProvider.logTag} Config received. Enabled: ${bannerConfig.isEnabled}, mode: ${bannerConfig.mode}\n\tcampaigns: ${bannerConfig.campaigns.map { it.id }}"
                    )
                }

                val interstitialConfig = value.interstitialConfig
                interstitialProvider.config = interstitialConfig
                if (interstitialConfig.mode == CampaignConfig.Mode.RANDOM) {
                    interstitialProvider.setShownCampaigns(emptyList())
                    interstitialProvider.campaignRandomizer.setCampaigns(interstitialProvider.requireConfig().campaigns)
                }
                val interstitialLog = LogHolder.log
                if (interstitialLog.enabled) {
                    interstitialLog.logger.log(
                        Level.INFO,
                        "${interstitialProvider.logTag} Config received. Enabled: ${interstitialConfig.isEnabled}, mode: ${interstitialConfig.mode}\n\tcampaigns: ${interstitialConfig.campaigns.map { it.id }}"
                    )
                }

                // Cache work runs only when the whole config changed, so re-emitting an equal
                // config leaves cached campaigns and error counts untouched.
                if (campaignCache.config != value) {
                    campaignCache.config = value
                    val errorCounter = campaignCache.errorCounter
                    val cacheErrorConfig = value.cacheErrorConfig
                    // The error counter is reset only when its own sub-config differs, even if
                    // other parts of the config changed.
                    if (errorCounter.config != cacheErrorConfig) {
                        errorCounter.config = cacheErrorConfig
                        val errorLog = LogHolder.log
                        if (errorLog.enabled) {
                            errorLog.logger.log(
                                Level.CONFIG,
                                "[CacheErrorCount] Config received:\n\tAnalyticsThreshold: ${cacheErrorConfig.analyticsThreshold}\n\tSkipThreshold: ${cacheErrorConfig.skipThreshold}"
                            )
                        }
                    }
                    // Cached campaigns are cleared before the recycle action so it starts from an
                    // empty cache under the new config.
                    campaignCache.cachedCampaigns.clear()
                    val cacheLog = LogHolder.log
                    if (cacheLog.enabled) {
                        cacheLog.logger.log(Level.FINE, "Recycling campaigns cache requested")
                    }
                    campaignCache.process(CacheAction.Recycle(campaignCache.config, campaignCache.cacheState))
                }

                // Runs on every emission, including unchanged configs, after providers and cache
                // hold the new values.
                cacheNextCampaigns()

                // Returned flows are not collected here; these calls only build or touch the
                // stores' flows.
                playableStore.getCampaignFlow()
                interstitialStore.getCampaignFlow()
                bannerStore.getCampaignFlow()
            }
        }
    }
}
