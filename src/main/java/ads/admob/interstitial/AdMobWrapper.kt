/*
 * Composite AdMob adapter for interstitials that reads its preset by bid type and creates direct
 * and bidding interstitial adapters sharing the same bid type and wrapper.
 */
package ads.admob.interstitial

import admob.AdMobBiddingAdapter
import admob.AdMobCompositeAdapter
import admob.AdMobDirectAdapter
import app.ads.config.BidType
import app.admob.AdMobWrapperImpl
import app.adconfig.AdPreset

internal class AdMobWrapper(
        override val bidType: BidType,
        wrapper: AdMobWrapperImpl
) : AdMobCompositeAdapter(bidType, wrapper) {

    override val settings: AdPreset
        get() = with(wrapper.config) {
            when (bidType) {
                BidType.PRE_BID -> preBidInterstitialConfig
                BidType.POST_BID -> postBidInterstitialConfig
            }
        }

    /**
     * A new adapter instance is created on every call, so callers get no shared state between
     * them.
     */
    override fun getDirectAdapter(): AdMobDirectAdapter = AdMobAuctionConfig(bidType, wrapper)

    override fun getBiddingAdapter(): AdMobBiddingAdapter = AdMobLoadConfig(bidType, wrapper)
}
