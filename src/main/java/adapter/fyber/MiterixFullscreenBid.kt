/*
 * Price-based Miterix bid adapter handed out by MiterixBidder; like the static adapter, its
 * settings read the pre-bid or post-bid interstitial config from the wrapper.
 */
package adapter.fyber

import app.ads.config.BidType
import app.bidconfig.MiterixBidConfig
import ads.miterix.MiterixInitializerImpl
import miterix.MiterixPriceAdapter

internal class MiterixFullscreenBid(
    override val bidType: BidType,
    miterixWrapper: MiterixInitializerImpl
) : MiterixPriceAdapter(miterixWrapper = miterixWrapper) {


    override val settings: MiterixBidConfig get() {
        val config = miterixWrapper.config
        // The when is used as a value with no else branch, so it must cover every BidType case.
        return when (bidType) {
            BidType.PRE_BID -> config.preBidInterstitialConfig
            BidType.POST_BID -> config.postBidInterstitialConfig
        }
    }
}
