/*
 * Holds one adapter per ad format, each given its matching AdType.
 */
package adapters2

import com.lorrafen.ads.AdType

internal class Adapters {

    val bannerAdapter = BannerAdapter(AdType.BANNER)
    val interstitialAdapter = InterstitialAdapter(AdType.INTERSTITIAL)
    val rewardedAdapter = RewardedAdapter(AdType.REWARDED)
}
