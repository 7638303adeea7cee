/*
 * Creates one price provider per ad type: banner, interstitial and rewarded.
 */
package app.pricing2

import com.lorrafen.ads.AdType2

class PriceProviders {
    val banner = BannerPriceProvider(AdType2.BANNER)

    val interstitial = InterstitialPriceProvider(AdType2.INTERSTITIAL)

    val rewarded = RewardedPriceProvider(AdType2.REWARDED)
}
