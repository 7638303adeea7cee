/*
 * Holds one price provider for each of banner, interstitial and rewarded, each built with its
 * matching ad type.
 */
package ads.prebid

import com.lorrafen.ads.AdType2

internal class PriceProviders {
    val banner = BannerPriceProvider(AdType2.BANNER)
    val interstitial = InterstitialPriceProvider(AdType2.INTERSTITIAL)
    val rewarded = RewardedPriceProvider(AdType2.REWARDED)
}
