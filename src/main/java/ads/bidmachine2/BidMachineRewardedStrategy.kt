package ads.bidmachine2

import app.bidmachine2.BidMachineBidConfigImpl
import app.ads.config.BidType
import bidmachine.BidMachineInitializer
import bidmachine2.AbstractBidMachineAdapter

internal class BidMachineRewardedStrategy(bidType: BidType, initializer: BidMachineInitializer) : AbstractBidMachineAdapter(initializer) {
    override val bidType: BidType = bidType
    private val initializer: BidMachineInitializer = initializer

    
    /**
     * Ordinal 0 selects the post-bid config and ordinal 1 the pre-bid config; any other value
     * throws, so reordering BidType changes which config is chosen.
     */
    override val settings: BidMachineBidConfigImpl get() {
        val config = this.initializer.config
        if ((bidType.ordinal == 0)) {
            return config.postBidRewardedConfig
        } else if ((bidType.ordinal == 1)) {
            return config.preBidRewardedConfig
        } else {
            throw NoWhenBranchMatchedException()
        }
    }
}
