/*
 * Applies every LanviTecConfig emitted by the controller's config state to the controller. Each
 * value goes first to the main, rewarded and interstitial providers. In RANDOM selection mode a
 * placement's stored impressions are cleared and its random picker is reset. When the config
 * differs from the cache's current pipeline, the cache takes the new pipeline and error
 * thresholds, and a Clear action is queued. Each emission then caches the next campaigns and
 * invalidates the playable, interstitial and rewarded stores.
 */
package lanvitec.controller

import lanvitec.LanviTecLog
import campaign.CacheAction
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import lanvitec.config2.PlacementConfig
import lanvitec.config2.LanviTecConfig
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector

internal class MainConfigCollectorJob(private val controller: LanviTecControllerImpl) {

    /**
     * Suspends for as long as the config state flow keeps emitting, passing each value to a
     * ConfigReceiver bound to the same controller.
     */
    suspend fun collectConfig() {
        controller.config.state
            .collect(ConfigReceiver(controller))
    }

    private class ConfigReceiver(private val controller: LanviTecControllerImpl) : FlowCollector<LanviTecConfig> {
        /**
         * The order is providers first, then cache state, then caching and store invalidation, so
         * the later steps run after the new provider configs are assigned.
         */
        override suspend fun emit(value: LanviTecConfig) {
            with(controller) {
                val mainConfig = value.mainConfig
                mainProvider.config = mainConfig
                val mainLog = LanviTecLog.log
                if (mainLog.enabled) {
                    mainLog.logger.log(
                        Level.INFO,
                        "[MainProvider] Config received. Enabled: ${mainConfig.isEnabled}, \n\tcampaigns: ${mainConfig.campaigns.map { it.id }}"
                    )
                }

                val bannerConfig = value.rewardedConfig
                rewardedProvider.config = bannerConfig
                // This runs after the provider's config is assigned, so the picker is reset from
                // what getCampaigns returns under that config; any other mode keeps the saved
                // impressions.
                if (bannerConfig.selectionMode == PlacementConfig.SelectionMode.RANDOM) {
                    rewardedProvider.saveImpressions(emptyMap())
                    rewardedProvider.randomPicker.reset(rewardedProvider.getCampaigns().campaigns)
                }
                val bannerLog = LanviTecLog.log
                if (bannerLog.enabled) {
                    bannerLog.logger.log(
                        Level.INFO,
                        "${rewardedProvider.placementId} Config received. Enabled: ${bannerConfig.isEnabled}, mode: ${bannerConfig.selectionMode}\n\tcampaigns: ${bannerConfig.campaigns.map { it.id }}"
                    )
                }

                val interstitialConfig = value.interstitialConfig
                interstitialProvider.config = interstitialConfig
                if (interstitialConfig.selectionMode == PlacementConfig.SelectionMode.RANDOM) {
                    interstitialProvider.saveImpressions(emptyMap())
                    interstitialProvider.randomPicker.reset(interstitialProvider.getCampaigns().campaigns)
                }
                val interstitialLog = LanviTecLog.log
                if (interstitialLog.enabled) {
                    interstitialLog.logger.log(
                        Level.INFO,
                        "${interstitialProvider.placementId} Config received. Enabled: ${interstitialConfig.isEnabled}, mode: ${interstitialConfig.selectionMode}\n\tcampaigns: ${interstitialConfig.campaigns.map { it.id }}"
                    )
                }

                // Equality comes from the config's equals. An equal re-emission skips the clear
                // but still reaches the caching and invalidation below.
                if (campaignCache.pipeline != value) {
                    campaignCache.pipeline = value
                    val errorCounter = campaignCache.store
                    val cacheErrorConfig = value.cacheConfig
                    // The thresholds are reassigned and logged only when the cache section itself
                    // changed, so a change elsewhere in the config leaves the counter's flags
                    // untouched.
                    if (errorCounter.flags != cacheErrorConfig) {
                        errorCounter.flags = cacheErrorConfig
                        val errorLog = LanviTecLog.log
                        if (errorLog.enabled) {
                            errorLog.logger.log(
                                Level.CONFIG,
                                "[CacheErrorCount] Config received:\n\tAnalyticsThreshold: ${cacheErrorConfig.analyticsThreshold}\n\tSkipThreshold: ${cacheErrorConfig.skipThreshold}"
                            )
                        }
                    }
                    // The protected campaigns are handed to the recycle action so it keeps them, and
                    // the protected set then starts empty under the new config.
                    val protectedSnapshot = campaignCache.protectedCampaigns.toSet()
                    // The snapshot is taken before clearing; if the order were swapped, the Clear
                    // action would receive an empty set.
                    campaignCache.protectedCampaigns.clear()
                    val cacheLog = LanviTecLog.log
                    if (cacheLog.enabled) {
                        cacheLog.logger.log(Level.FINE, "Recycling campaigns cache requested")
                    }
                    // The Clear action is built from the pipeline assigned above, so it carries
                    // the new config rather than the old one.
                    campaignCache.enqueue(CacheAction.Clear(campaignCache.pipeline, protectedSnapshot))
                }

                // This runs on every emission, whether or not the cache was cleared.
                cacheNextCampaigns()

                // Invalidation comes last, after the providers and the cache already hold the new
                // config.
                playableStore.invalidate()
                interstitialStore.invalidate()
                rewardedStore.invalidate()
            }
        }
    }
}
