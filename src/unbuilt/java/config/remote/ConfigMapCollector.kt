package config.remote

import app.di.ConsentModule
import app.util.math.RangeUtils
import campaigns.AbstractCampaignPicker
import config.cache.CacheConfig
import lanvitec.config2.LanviTecConfig
import lanvitec.config2.InterstitialPlacementConfig
import lanvitec.config2.MainPlacementConfig
import lanvitec.config2.RewardedPlacementConfig
import lanvitec.remote.LanviTecConfig as RemoteLanviTecConfig
import kotlinx.coroutines.flow.FlowCollector
import state.Setting

/**
 * Maps raw [RemoteLanviTecConfig] into domain [LanviTecConfig].
 */
class ConfigMapCollector(
    private val downstream: FlowCollector<LanviTecConfig>,
    private val mapper: ConsentModule
) : FlowCollector<RemoteLanviTecConfig> {

    /**
     * Each placement and cache setting is mapped independently; a missing section yields disabled
     * defaults.
     */
    override suspend fun emit(value: RemoteLanviTecConfig) {
        downstream.emit(
            LanviTecConfig(
                main = value.mainPromo()
                    .let { mainPromo ->
                        MainPlacementConfig(
                            state = RangeUtils.toBoolean(false, mainPromo?.enabled()),
                            channel = mapper.consentStore.selectCampaigns(mainPromo?.campaigns())
                        )
                    },
                rewarded = value.rewardedAd()
                    .let { rewardedAd ->
                        val campaigns = mapper.consentSource.selectCampaigns(rewardedAd?.campaigns())
                        // The strategy is derived from the same campaign list that is stored, so
                        // the two stay consistent.
                        RewardedPlacementConfig(
                            state = RangeUtils.toBoolean(false, rewardedAd?.enabled()),
                            method = AbstractCampaignPicker.resolveStrategy(campaigns),
                            channel = campaigns
                        )
                    },
                interstitial = value.interstitialAd()
                    .let { interstitialAd ->
                        val campaigns = mapper.consentMapper.selectCampaigns(interstitialAd?.campaigns())
                        InterstitialPlacementConfig(
                            state = RangeUtils.toBoolean(false, interstitialAd?.enabled()),
                            method = AbstractCampaignPicker.resolveStrategy(campaigns),
                            channel = campaigns
                        )
                    },
                cache = run {
                    // Falls back to 5 when absent; the 15 is passed as a limit to
                    // RangeUtils.valueOrDefault.
                    val impressions = (RangeUtils.valueOrDefault(value.cachedImpressions(), null, false, null, 5, 15) as Number).toInt()
                    // Defaults to 0, which leaves skip caching disabled.
                    val skips = (RangeUtils.valueOrDefault(value.cacheSkips(), null, false, null, 0, 15) as Number).toInt()
                    // A setting counts as enabled only for a positive value, so 0 turns it off.
                    CacheConfig(
                        // Setting<T> = (Boolean, T)
                        impressions = Setting(
                            state = impressions > 0,
                            value = impressions
                        ),
                        cacheSkipsPeriod = Setting(
                            state = skips > 0,
                            value = skips
                        )
                    )
                }
            )
        )
    }
}
