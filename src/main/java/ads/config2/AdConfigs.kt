/*
 * Creates one Applovin bid config builder each for interstitial, rewarded and banner formats.
 */
package ads.config2

import com.lorrafen.ads.AdType2

internal class AdConfigs {
    val interstitial = InterstitialConfig(AdType2.INTERSTITIAL)
    val rewarded = RewardedConfig(AdType2.REWARDED)
    val banner = BannerConfig(AdType2.BANNER)
}
