/*
 * Creates one PubNative bid provider for banner ads and one for interstitial ads.
 */
package ads.bidding

import com.lorrafen.ads.AdType

class BidProviderRegistry {
    val bannerBids = BannerBidProvider(AdType.BANNER)
    val interstitialBids = InterstitialBidProvider(AdType.INTERSTITIAL)
}
