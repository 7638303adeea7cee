package app.admob3

import app.ads.config.BidType
import admob.AdMobBiddingAdapter
import app.admob.AdMobWrapperImpl
import app.admob.preset.AdPreset

internal class AdMobPostBidAdapter(
    private val bidType: BidType,
    adMobWrapper: AdMobWrapperImpl
) : AdMobBiddingAdapter(adMobWrapper) {

    override fun getBidType(): BidType = bidType

    /**
     * The preset follows the bid type given at construction.
     */
    override fun getSettings(): AdPreset {
        val adMobSettings = wrapper.getConfig()
        return when (bidType) {
            BidType.PRE_BID -> adMobSettings.getPreBidPreset()
            BidType.POST_BID -> adMobSettings.getPostBidPreset()
        }
    }
}
