/*
 * Provides the Ogury banner bid settings. Because bidType is fixed to POST_BID, the getter returns
 * the post-bid banner config from the SDK initializer's config on every read.
 */
package ogury.banner

import app.ads.config.BidType
import ogury.OguryInitializer
import ogury.config.OguryBidConfigImpl
import ogury2.OguryPriceAdapter

internal class OguryBannerAdapter(
    sdk: OguryInitializer,
) : OguryPriceAdapter(sdk) {

    override val bidType: BidType = BidType.POST_BID

    override val settings: OguryBidConfigImpl get() {
        val config = sdk.config
        return when (bidType) {
            BidType.PRE_BID -> config.preBidBannerConfig
            BidType.POST_BID -> config.postBidBannerConfig
        }
    }
}
