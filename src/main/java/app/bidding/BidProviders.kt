/*
 * Holds one Google Ad Manager bid provider per ad type, each created once with its matching
 * AdType.
 */
package app.bidding

import com.lorrafen.ads.AdType

/**
 * Contains all available bidding providers
 */
class BidProviders {
    val bannerProvider = BannerBidProvider(adType = AdType.BANNER)
    val interstitialProvider = InterstitialBidProvider(adType = AdType.INTERSTITIAL)
    val rewardedProvider = RewardedBidProvider(adType = AdType.REWARDED)
}
