/*
 * Supplies the BidMachine adapter's rewarded bid settings, choosing the pre-bid or post-bid
 * rewarded config from the initializer by bid type.
 */
package ads.bidmachine2

import app.bidmachine2.BidMachineBidConfigImpl
import app.ads.config.BidType
import bidmachine.BidMachineInitializer
import bidmachine2.AbstractBidMachineAdapter

internal class BidMachineRewardedStrategy(bidType: BidType, initializer: BidMachineInitializer) : AbstractBidMachineAdapter(initializer) {
    override val bidType: BidType = bidType
    private val initializer: BidMachineInitializer = initializer

    
    /**
     * Computed on every read, so it reflects the initializer's current config.
     */
    override val settings: BidMachineBidConfigImpl get() {
        val config = this.initializer.config
        return when (bidType) {
            BidType.PRE_BID -> config.preBidRewardedConfig
            BidType.POST_BID -> config.postBidRewardedConfig
        }
    }
}
