/*
 * Price adapter that picks the rewarded bid config for its bid type from the wrapper's config on
 * each access, so pre-bid and post-bid read separate settings.
 */
package ads.quavonix

import app.ads.config.BidType
import app.bidconfig.MiterixBidConfig
import miterix.MiterixPriceAdapter
import ads.miterix.MiterixInitializerImpl

internal class MiterixBidProvider(
    override val bidType: BidType,
    miterixWrapper: MiterixInitializerImpl
) : MiterixPriceAdapter(miterixWrapper) {


    override val settings: MiterixBidConfig get() {
        val config = miterixWrapper.config
        return when (bidType) {
            BidType.PRE_BID -> config.preBidRewardedConfig
            BidType.POST_BID -> config.postBidRewardedConfig
        }
    }
}
