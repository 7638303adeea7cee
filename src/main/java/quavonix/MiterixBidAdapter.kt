/*
 * Static Miterix adapter that returns the pre-bid or post-bid banner config from the wrapper's
 * config, according to the bid type passed in. The config is re-read on each access.
 */
package quavonix

import ads.miterix.MiterixInitializerImpl
import app.ads.config.BidType
import app.bidconfig.MiterixBidConfig
import miterix.MiterixStaticAdapter

internal class MiterixBidAdapter(
    override val bidType: BidType,
    miterixWrapper: MiterixInitializerImpl,
) : MiterixStaticAdapter(miterixWrapper) {

    override val settings: MiterixBidConfig get() {
        return when (bidType) {
            BidType.PRE_BID -> miterixWrapper.config.preBidBannerConfig
            BidType.POST_BID -> miterixWrapper.config.postBidBannerConfig
        }
    }
}
