package app.admob3

import app.ads.config.BidType
import admob.AdMobDirectAdapter
import app.admob.AdMobWrapperImpl
import app.admob.preset.AdPreset

internal class AdMobPreBidAdapter(
    private val bidType: BidType,
    adMobWrapper: AdMobWrapperImpl
) : AdMobDirectAdapter(adMobWrapper) {

    override fun getBidType(): BidType = bidType

    /**
     * The preset follows the bid type passed in, so one class serves both pre-bid and post-bid.
     */
    override fun getSettings(): AdPreset {
        val adMobSettings = wrapper.getConfig()
        return when (bidType) {
            BidType.PRE_BID -> adMobSettings.getPreBidPreset()
            BidType.POST_BID -> adMobSettings.getPostBidPreset()
        }
    }
}
