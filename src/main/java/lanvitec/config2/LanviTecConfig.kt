/*
 * Groups the main, rewarded and interstitial placement configs with the cache config into one
 * value.
 */
package lanvitec.config2

import androidx.compose.runtime.internal.StabilityInferred
import config.cache.CacheConfig

@StabilityInferred(parameters = 1)
data class LanviTecConfig(
    val mainConfig: MainPlacementConfig,
    val rewardedConfig: RewardedPlacementConfig,
    val interstitialConfig: InterstitialPlacementConfig,
    val cacheConfig: CacheConfig
)
