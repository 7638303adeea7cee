/*
 * Bid adapter for Miterix interstitials that selects the pre-bid or post-bid interstitial settings
 * by bid type. It also supplies a price adapter and a static adapter, both built from the same bid
 * type and wrapper.
 */
package adapter.fyber

import app.ads.config.BidType
import app.bidconfig.MiterixBidConfig
import ads.miterix.MiterixInitializerImpl
import miterix.MiterixBidAdapter
import miterix.MiterixPriceAdapter
import miterix.MiterixStaticAdapter

internal class MiterixBidder(
    override val bidType: BidType,
    miterixWrapper: MiterixInitializerImpl,
) : MiterixBidAdapter(bidType, miterixWrapper) {

    override val settings: MiterixBidConfig get() {
        val config = wrapper.config
        return when (bidType) {
            BidType.PRE_BID -> config.preBidInterstitialConfig
            BidType.POST_BID -> config.postBidInterstitialConfig
        }
    }

    /**
     * Each call creates a new adapter instance; none is cached.
     */
    override fun getPriceAdapter(): MiterixPriceAdapter =
        MiterixFullscreenBid(bidType, wrapper)

    override fun getStaticAdapter(): MiterixStaticAdapter =
        MiterixBannerBid(bidType, wrapper)
}
