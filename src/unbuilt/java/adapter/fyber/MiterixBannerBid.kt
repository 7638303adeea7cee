package adapter.fyber

import app.ads.config.BidType
import app.bidconfig.MiterixBidConfig
import ads.miterix.MiterixInitializerImpl
import miterix.MiterixStaticAdapter

class MiterixBannerBid(
    private val bidType: BidType,
    miterixWrapper: MiterixInitializerImpl
) : MiterixStaticAdapter(miterixWrapper = miterixWrapper) {

    override fun getBidType(): BidType = bidType

    /**
     * Chooses the prebid or postbid interstitial config by bid type, re-read from the wrapper on
     * every call.
     */
    override fun getSettings(): MiterixBidConfig {
        val config = wrapper.config
        return when (bidType) {
            BidType.PRE_BID -> config.preBidInterstitialConfig
            BidType.POST_BID -> config.postBidInterstitialConfig
        }
    }
}
