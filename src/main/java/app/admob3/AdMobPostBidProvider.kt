/*
 * A composite AdMob adapter fixed to post-bid, which builds its direct and bidding sub-adapters
 * with that type. Because bidType is always POST_BID, settings always resolve to the post-bid
 * banner config. The PRE_BID branch exists because a when used as an expression must cover every
 * enum value.
 */
package app.admob3

import app.ads.config.BidType
import admob.AdMobCompositeAdapter
import admob.AdMobDirectAdapter
import admob.AdMobBiddingAdapter
import app.admob.AdMobWrapperImpl
import app.adconfig.AdPreset
import app.admob2.AdMobConfig

/**
 * AdMob provider fixed to the post-bid type.
 */
internal class AdMobPostBidProvider(
    adMobWrapper: AdMobWrapperImpl
) : AdMobCompositeAdapter(BidType.POST_BID, adMobWrapper) {

    /**
     * Overrides the bid type already passed to the superclass constructor with the same value.
     */
    override val bidType: BidType = BidType.POST_BID

    override val settings: AdPreset get() {
        val adMobSettings: AdMobConfig = wrapper.config
        return when (bidType) {
            BidType.PRE_BID -> adMobSettings.preBidBannerConfig
            BidType.POST_BID -> adMobSettings.postBidBannerConfig
        }
    }

    /**
     * The direct adapter is an AdMobPreBidAdapter but receives the post-bid type, so its settings
     * also resolve to the post-bid config.
     */
    override fun getDirectAdapter(): AdMobDirectAdapter = 
        AdMobPreBidAdapter(bidType, wrapper)

    override fun getBiddingAdapter(): AdMobBiddingAdapter = 
        AdMobPostBidAdapter(bidType, wrapper)
}
