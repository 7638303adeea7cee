package app.admob3

import app.ads.config.BidType
import admob.AdMobCompositeAdapter
import admob.AdMobDirectAdapter
import admob.AdMobBiddingAdapter
import app.admob.AdMobWrapperImpl
import app.admob.preset.AdPreset
import app.admob2.AdMobConfig

/**
 * AdMob provider fixed to the post-bid type.
 */
internal class AdMobPostBidProvider(
    adMobWrapper: AdMobWrapperImpl
) : AdMobCompositeAdapter(BidType.POST_BID, adMobWrapper) {

    /**
     * Fixed to post-bid, so getSettings always returns the post-bid preset.
     */
    private val bidType: BidType = BidType.POST_BID

    override fun getBidType(): BidType = bidType

    override fun getSettings(): AdPreset {
        val adMobSettings: AdMobConfig = wrapper.getConfig()
        return when (bidType) {
            BidType.PRE_BID -> adMobSettings.getPreBidPreset()
            BidType.POST_BID -> adMobSettings.getPostBidPreset()
        }
    }

    /**
     * The direct and bidding adapters both receive the post-bid type, so their presets match this
     * provider.
     */
    override fun getDirectAdapter(): AdMobDirectAdapter = 
        AdMobPreBidAdapter(bidType, wrapper)

    override fun getBiddingAdapter(): AdMobBiddingAdapter = 
        AdMobPostBidAdapter(bidType, wrapper)
}
