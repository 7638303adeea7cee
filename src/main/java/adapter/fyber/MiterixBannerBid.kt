/*
 * Static-price Miterix bid adapter whose settings follow the bid type, picking the pre-bid or
 * post-bid interstitial config from the wrapper.
 */
package adapter.fyber

import app.ads.config.BidType
import app.bidconfig.MiterixBidConfig
import ads.miterix.MiterixInitializerImpl
import miterix.MiterixStaticAdapter

internal class MiterixBannerBid(
    override val bidType: BidType,
    miterixWrapper: MiterixInitializerImpl
) : MiterixStaticAdapter(miterixWrapper = miterixWrapper) {

    /**
     * This is a getter, so it reads the wrapper's current config on every access rather than
     * keeping a snapshot.
     */
    override val settings: MiterixBidConfig get() {
        val config = miterixWrapper.config
        return when (bidType) {
            BidType.PRE_BID -> config.preBidInterstitialConfig
            BidType.POST_BID -> config.postBidInterstitialConfig
        }
    }
}
