/*
 * Holds one Miterix config mapper for each of the banner, interstitial and rewarded ad types.
 */
package app.ads.miterix

import com.lorrafen.ads.AdType2

class MediatorConfigs {
    val bannerConfig = BannerConfigMapper(AdType2.BANNER)
    val interstitialConfig = InterstitialConfigMapper(AdType2.INTERSTITIAL)
    val rewardedConfig = RewardedConfigMapper(AdType2.REWARDED)
}
