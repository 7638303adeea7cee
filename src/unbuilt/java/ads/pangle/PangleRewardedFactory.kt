package ads.pangle

import adconfig2.PangleBidConfig
import ads.tiktok.TikTokAdUnit
import app.ads.config.BidType
import pangle.PangleInitializer

/**
 * Picks the pre-bid or post-bid rewarded config from the bid type given at construction.
 */
internal class PangleRewardedFactory(
    private val format: BidType,
    sdk: PangleInitializer,
) : TikTokAdUnit(sdk) {
    override fun getFormat(): BidType = format
    override fun createStrategy(): PangleBidConfig =
        when (format) {
            BidType.PRE_BID -> sdk.getConfig().getPreBidRewardedConfig()
            BidType.POST_BID -> sdk.getConfig().getPostBidRewardedConfig()
        }
}
