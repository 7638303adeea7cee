package app.bidmachine

import app.ads.config.BidType
import app.bidmachine2.BidMachineBidConfigImpl
import bidmachine.BidMachineInitializer
import bidmachine2.AbstractBidMachineAdapter

class BidMachineBannerFactory(private val config: BidMachineInitializer) :
    AbstractBidMachineAdapter(config) {

    /**
     * Always POST_BID.
     */
    override fun getBidType(): BidType = bidType

    override fun getBidConfig(): BidMachineBidConfigImpl {
        return config.getConfig().run {
            // Only POST_BID is reachable since bidType is fixed.
            when (bidType) {
                BidType.PRE_BID -> preBidBannerConfig()
                BidType.POST_BID -> postBidBannerConfig()
            }
        }
    }

    /**
     * Declared after use in methods; safe because it is only read after construction.
     */
    private val bidType = BidType.POST_BID

}
