/*
 * Converts each raw remote config it receives into the domain config and passes the result to the
 * downstream collector. The main, rewarded and interstitial placements each get an enabled flag
 * that defaults to false when absent. Each placement selects its campaigns through a different
 * member of the consent module and keeps only the campaign type that placement expects. The two
 * cache thresholds become settings that are switched on only when the value is positive.
 */
package config.remote

import app.di.ConsentModule
import app.util.math.coerceInOrDefault
import app.util.math.toBooleanFlag
import app.campaign.playable.InterstitialCampaignInfo
import app.campaign.playable.RepeatingSchedule
import app.campaign.playable.RewardedCampaignInfo
import campaigns.AbstractCampaignPicker
import config.cache.CacheConfig
import lanvitec.config2.LanviTecConfig
import lanvitec.config2.InterstitialPlacementConfig
import lanvitec.config2.MainPlacementConfig
import lanvitec.config2.RewardedPlacementConfig
import app.privatra.LanviTecConfig as RemoteLanviTecConfig
import kotlinx.coroutines.flow.FlowCollector
import state.Setting

/**
 * Maps raw [RemoteLanviTecConfig] into domain [LanviTecConfig].
 */
internal class ConfigMapCollector(
    private val downstream: FlowCollector<LanviTecConfig>,
    private val mapper: ConsentModule
) : FlowCollector<RemoteLanviTecConfig> {

    /**
     * Builds the whole domain config from one raw value and suspends until the downstream
     * collector has handled it, so values reach downstream in the order they arrive.
     */
    override suspend fun emit(value: RemoteLanviTecConfig) {
        downstream.emit(
            LanviTecConfig(
                value.mainConfig
                    .let { mainPromo ->
                        MainPlacementConfig(
                            mainPromo?.enabled.toBooleanFlag(false),
                            mapper.consentStore.selectCampaigns(mainPromo?.campaigns).filterIsInstance<RepeatingSchedule>()
                        )
                    },
                value.rewardedConfig
                    .let { rewardedAd ->
                        val campaigns = mapper.consentSource.selectCampaigns(rewardedAd?.campaigns)
                        // The strategy is resolved from the full selected list before the type
                        // filter, so campaigns of other types still influence the strategy while
                        // being dropped from the placement's campaign list.
                        RewardedPlacementConfig(
                            rewardedAd?.enabled.toBooleanFlag(false),
                            AbstractCampaignPicker.resolveStrategy(campaigns),
                            campaigns.filterIsInstance<RewardedCampaignInfo>()
                        )
                    },
                value.interstitialConfig
                    .let { interstitialAd ->
                        val campaigns = mapper.consentMapper.selectCampaigns(interstitialAd?.campaigns)
                        InterstitialPlacementConfig(
                            interstitialAd?.enabled.toBooleanFlag(false),
                            AbstractCampaignPicker.resolveStrategy(campaigns),
                            campaigns.filterIsInstance<InterstitialCampaignInfo>()
                        )
                    },
                run {
                    // Falls back to 5 when absent.
                    val impressions = coerceInOrDefault(value.cacheErrorAnalyticsThreshold, default = 5)!!
                    // With the default of 0 the skip setting becomes Setting(false, 0), i.e.
                    // disabled; a threshold of 3 gives Setting(true, 3).
                    val skips = coerceInOrDefault(value.cacheErrorSkipThreshold, default = 0)!!
                    CacheConfig(
                        // Setting<T> = (Boolean, T)
                        Setting(
                            impressions > 0,
                            impressions
                        ),
                        Setting(
                            skips > 0,
                            skips
                        )
                    )
                }
            )
        )
    }
}
