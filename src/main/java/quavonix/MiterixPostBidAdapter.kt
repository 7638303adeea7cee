/*
 * Post-bid composite Miterix adapter. It fixes bidType to POST_BID, so its settings resolve to the
 * post-bid banner config. It also builds its price and static sub-adapters with that same bid type
 * and wrapper.
 */
package quavonix

import ads.miterix.MiterixInitializerImpl
import app.ads.config.BidType
import app.bidconfig.MiterixBidConfig
import miterix.MiterixBidAdapter as MiterixCompositeAdapter
import miterix.MiterixPriceAdapter
import miterix.MiterixStaticAdapter

internal class MiterixPostBidAdapter(
    wrapper: MiterixInitializerImpl,
) : MiterixCompositeAdapter(
    BidType.POST_BID,
    wrapper,
) {

    override val bidType: BidType = BidType.POST_BID

    override val settings: MiterixBidConfig get() {
        val config = wrapper.config
        return when (bidType) {
            BidType.PRE_BID -> config.preBidBannerConfig
            BidType.POST_BID -> config.postBidBannerConfig
        }
    }

    override fun getPriceAdapter(): MiterixPriceAdapter {
        // Each call builds a new sub-adapter instance rather than reusing one.
        return MiterixBidderAdapter(
            this.bidType,
            wrapper,
        )
    }

    /**
     * MiterixBidAdapter here is the static adapter from this package. The imported
     * miterix.MiterixBidAdapter is aliased as MiterixCompositeAdapter and is this class's
     * superclass.
     */
    override fun getStaticAdapter(): MiterixStaticAdapter {
        return MiterixBidAdapter(
            this.bidType,
            wrapper,
        )
    }
}
