/*
 * Supplies BidMachine bid settings for banners, with the bid type fixed to post-bid.
 */
package app.bidmachine

import app.ads.config.BidType
import app.bidmachine2.BidMachineBidConfigImpl
import bidmachine.BidMachineInitializer
import bidmachine2.AbstractBidMachineAdapter

internal class BidMachineBannerFactory(private val config: BidMachineInitializer) :
    AbstractBidMachineAdapter(config) {

    override val bidType: BidType = BidType.POST_BID

    /**
     * Re-read from the initializer's config on each access; because bidType is POST_BID, this
     * yields postBidBannerConfig.
     */
    override val settings: BidMachineBidConfigImpl get() {
        return config.config.run {
            when (bidType) {
                BidType.PRE_BID -> preBidBannerConfig
                BidType.POST_BID -> postBidBannerConfig
            }
        }
    }


}
