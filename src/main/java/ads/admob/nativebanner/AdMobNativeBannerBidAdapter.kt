/*
 * Supplies the post-bid variant of the AdMob native banner adapter, with both its settings and its
 * reported ad network chosen from bidType.
 */
package ads.admob.nativebanner

import admob.AdMobDirectAdapter
import app.adconfig.AdMobBidBannerNativeConfigImpl
import app.admob.AdMobWrapperImpl
import app.ads.config.BidType
import com.lorrafen.ads.AdNetwork

internal class AdMobNativeBannerBidAdapter(wrapper: AdMobWrapperImpl) : AdMobDirectAdapter(wrapper) {

    /**
     * Fixed to POST_BID, so settings always resolve to postBidNativeBannerConfig and adNetwork to
     * AdMobNativePostBid.
     */
    override val bidType: BidType = BidType.POST_BID

    override val settings: AdMobBidBannerNativeConfigImpl
        get() {
            val configs = wrapper.config
            return when (bidType) {
                BidType.PRE_BID -> configs.preBidNativeBannerConfig
                BidType.POST_BID -> configs.postBidNativeBannerConfig
            }
        }

    override val adNetwork: AdNetwork get() = when (bidType) {
        BidType.PRE_BID -> AdNetwork.AdMobNativePreBid
        BidType.POST_BID -> AdNetwork.AdMobNativePostBid
    }

}
