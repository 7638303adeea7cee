/*
 * A Pangle banner source fixed to post-bid. Its settings are read from the SDK config on each
 * access, and the bid type selects which banner config applies.
 */
package app.pangle

import ads.tiktok.TikTokAdUnit
import app.ads.config.BidType
import adconfig2.PangleBidConfig
import pangle.PangleInitializer

internal class PangleBannerBidder(initializer: PangleInitializer) : TikTokAdUnit(initializer) {

    override val bidType: BidType = BidType.POST_BID

    override val settings: PangleBidConfig
        get() = sdk.config.run {
            when (bidType) {
                BidType.PRE_BID -> preBidBannerConfig
                BidType.POST_BID -> postBidBannerConfig
            }
        }
}
