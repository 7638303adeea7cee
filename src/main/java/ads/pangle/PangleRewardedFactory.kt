/*
 * Picks the Pangle rewarded bid settings for one bid type.
 */
package ads.pangle

import adconfig2.PangleBidConfig
import ads.tiktok.TikTokAdUnit
import app.ads.config.BidType
import pangle.PangleInitializer

internal class PangleRewardedFactory(
    private val format: BidType,
    sdk: PangleInitializer,
) : TikTokAdUnit(sdk) {
    override val bidType: BidType get() = format
    override val settings: PangleBidConfig get() =
        when (format) {
            BidType.PRE_BID -> sdk.config.preBidRewardedConfig
            BidType.POST_BID -> sdk.config.postBidRewardedConfig
        }
}
