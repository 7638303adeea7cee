/*
 * Eagerly creates the three bidder objects and three FloorsParser implementations, one instance of
 * each per holder.
 */
package ads.config2

internal class BidConfigHolder {
    val bannerBidder = BannerBidder()
    val interstitialBidder = InterstitialBidder()
    val rewardedBidder = RewardedBidder()

    val customFloors: FloorsParser = CustomFloorsParser()
    val fallbackFloors: FloorsParser = FallbackFloorsParser()
    val defaultFloors: FloorsParser = FloorRequestMapper()
}
