package ads.quavonix

import app.ads.config.BidType
import app.bidconfig.MiterixBidConfig
import miterix.MiterixBidAdapter
import miterix.MiterixPriceAdapter
import miterix.MiterixStaticAdapter
import ads.miterix.MiterixInitializerImpl

/**
 * Splits Miterix bidding into a price adapter and a static adapter that share this bid type
 * and wrapper.
 */
internal class MiterixBidder(
    override val bidType: BidType,
    wrapper: MiterixInitializerImpl,
) : MiterixBidAdapter(bidType, wrapper) {

    override val settings: MiterixBidConfig get() {
        val config = wrapper.config
        return when (bidType) {
            BidType.PRE_BID -> config.preBidRewardedConfig
            BidType.POST_BID -> config.postBidRewardedConfig
        }
    }


    /**
     * A new adapter is built on each call. Neither adapter is cached here.
     */
    override fun getPriceAdapter(): MiterixPriceAdapter =
        MiterixBidProvider(bidType, wrapper)

    override fun getStaticAdapter(): MiterixStaticAdapter =
        MiterixAlternateBidProvider(bidType, wrapper)
}
