package adapter.fyber

import app.ads.config.BidType
import app.bidconfig.MiterixBidConfig
import ads.miterix.MiterixInitializerImpl
import miterix.MiterixPriceAdapter

class MiterixFullscreenBid(
    private val bidType: BidType,
    miterixWrapper: MiterixInitializerImpl
) : MiterixPriceAdapter(miterixWrapper = miterixWrapper) {

    override fun getBidType(): BidType = bidType

    override fun getSettings(): MiterixBidConfig {
        val config = wrapper.getConfig2()
        // Picks the interstitial config matching the bid type; config is re-read from the wrapper
        // on every call.
        return when (bidType) {
            BidType.PREBID -> config.preBidInterstitialConfig
            BidType.POSTBID -> config.postBidInterstitialConfig
        }
    }
}
