/*
 * A bidding adapter whose settings follow its bid type: PRE_BID reads the wrapper's pre-bid banner
 * config and POST_BID reads the post-bid one. The config is read again on each access.
 */
package app.admob3

import app.ads.config.BidType
import admob.AdMobBiddingAdapter
import app.admob.AdMobWrapperImpl
import app.adconfig.AdPreset

internal class AdMobPostBidAdapter(
    override val bidType: BidType,
    adMobWrapper: AdMobWrapperImpl
) : AdMobBiddingAdapter(adMobWrapper) {

    override val settings: AdPreset get() {
        val adMobSettings = wrapper.config
        return when (bidType) {
            BidType.PRE_BID -> adMobSettings.preBidBannerConfig
            BidType.POST_BID -> adMobSettings.postBidBannerConfig
        }
    }
}
