/*
 * Selects this adapter's banner bid config from the Miterix initializer's config: the pre-bid
 * banner config or the post-bid one. The getter reads the config again on every access.
 */
package quavonix

import app.ads.config.BidType
import app.bidconfig.MiterixBidConfig
import ads.miterix.MiterixInitializerImpl
import miterix.MiterixPriceAdapter

internal class MiterixBidderAdapter(
    override val bidType: BidType,
    miterixWrapper: MiterixInitializerImpl
) : MiterixPriceAdapter(miterixWrapper) {

    override val settings: MiterixBidConfig get() {
        val config = miterixWrapper.config
        return when (bidType) {
            BidType.PRE_BID -> config.preBidBannerConfig
            BidType.POST_BID -> config.postBidBannerConfig
        }
    }
}
