package quavonix

import ads.miterix.MiterixInitializerImpl
import app.ads.config.BidType
import app.bidconfig.MiterixBidConfig
import miterix.MiterixCompositeAdapter
import miterix.MiterixPriceAdapter
import miterix.MiterixStaticAdapter

/**
 * Post-bid composite adapter; the price and static adapters it builds share its bid type and
 * wrapper.
 */
internal class MiterixPostBidAdapter(
    wrapper: MiterixInitializerImpl,
) : MiterixCompositeAdapter(
    bidType = BidType.POST_BID,
    miterixWrapper = wrapper,
) {

    /**
     * Fixed to POST_BID, so getSettings always takes the post-bid banner config.
     */
    override val bidType: BidType = BidType.POST_BID

    override fun getSettings(): MiterixBidConfig {
        val config = miterixWrapper.config
        // The when lists both bid types, so adding one to BidType fails to compile here until it
        // is handled.
        return when (bidType) {
            BidType.PRE_BID -> config.preBidBanner
            BidType.POST_BID -> config.postBidBanner
        }
    }

    /**
     * A new adapter is built on each call.
     */
    override fun getPriceAdapter(): MiterixPriceAdapter {
        return MiterixBidPriceAdapter(
            bidType = this.bidType,
            miterixWrapper = miterixWrapper,
        )
    }

    override fun getStaticAdapter(): MiterixStaticAdapter {
        return MiterixBidAdapter(
            bidType = this.bidType,
            miterixWrapper = miterixWrapper,
        )
    }
}
