/*
 * An Ogury price adapter whose bid type is fixed at construction. Each time settings is read, it
 * picks the pre-bid or post-bid rewarded config from the current SDK config.
 */
package ads.rewarded

import app.ads.config.BidType
import ogury.OguryInitializer
import ogury.config.OguryBidConfigImpl
import ogury2.OguryPriceAdapter

internal class RewardedAdProvider(
    private val adType: BidType,
    initializer: OguryInitializer
) : OguryPriceAdapter(initializer) {

    override val bidType: BidType
        get() = adType

    override val settings: OguryBidConfigImpl get() {
        val config = sdk.config
        return when (adType) {
            BidType.PRE_BID -> config.preBidRewardedConfig
            BidType.POST_BID -> config.postBidRewardedConfig
        }
    }
}
