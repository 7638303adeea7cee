/*
 * A direct AdMob adapter whose settings depend on the bid type passed in, not on its class name.
 * PRE_BID reads the pre-bid banner config and POST_BID reads the post-bid one, on each access.
 */
package app.admob3

import app.ads.config.BidType
import admob.AdMobDirectAdapter
import app.admob.AdMobWrapperImpl
import app.adconfig.AdPreset

internal class AdMobPreBidAdapter(
    override val bidType: BidType,
    adMobWrapper: AdMobWrapperImpl
) : AdMobDirectAdapter(adMobWrapper) {

    override val settings: AdPreset get() {
        val adMobSettings = wrapper.config
        return when (bidType) {
            BidType.PRE_BID -> adMobSettings.preBidBannerConfig
            BidType.POST_BID -> adMobSettings.postBidBannerConfig
        }
    }
}
