package ads.quavonix

import app.ads.config.BidType
import app.bidconfig.MiterixBidConfig
import miterix.MiterixStaticAdapter
import network.miterix.MiterixConfig
import ads.miterix.MiterixInitializerImpl

internal class MiterixAlternateBidProvider(
    override val bidType: BidType,
    miterixWrapper: MiterixInitializerImpl
) : MiterixStaticAdapter(miterixWrapper) {

    override val settings: MiterixBidConfig get() {
        // This cast throws unless the wrapper config is an MiterixConfig. Pre-bid and post-bid
        // read separate rewarded configs.
        val config = miterixWrapper.config as MiterixConfig
        return when (bidType) {
            BidType.PRE_BID -> config.preBidRewardedConfig
            BidType.POST_BID -> config.postBidRewardedConfig
        }
    }
}
