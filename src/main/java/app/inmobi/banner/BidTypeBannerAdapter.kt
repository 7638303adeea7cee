/*
 * Banner adapter whose bid type is fixed to POST_BID, so the settings getter always returns the
 * post-bid banner config read from sdk.config on each access.
 */
package app.inmobi.banner

import app.ads.config.BidType
import app.inmobi.InMobiBaseAd
import app.inmobi2.InMobiAdapter
import inmobi.config.InMobiBidConfig

internal class BidTypeBannerAdapter(adapter: InMobiAdapter) : InMobiBaseAd(adapter) {

    override val bidType = BidType.POST_BID

    override val settings: InMobiBidConfig get() {
        val inMobiConfig = sdk.config
        return when (bidType) {
            BidType.PRE_BID -> inMobiConfig.preBidBannerConfig
            BidType.POST_BID -> inMobiConfig.postBidBannerConfig
        }
    }
}
