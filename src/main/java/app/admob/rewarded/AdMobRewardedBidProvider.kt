/*
 * Supplies a direct adapter whose preset is the rewarded config that matches its bid type.
 */
package app.admob.rewarded

import app.ads.config.BidType
import app.admob.AdMobWrapperImpl
import admob.AdMobDirectAdapter
import app.adconfig.AdPreset

internal class AdMobRewardedBidProvider(
    override val bidType: BidType,
    adMobWrapper: AdMobWrapperImpl,
) : AdMobDirectAdapter(adMobWrapper) {

    /**
     * Read from the wrapper config on each access rather than stored.
     */
    override val settings: AdPreset get() {
        return when (bidType) {
            BidType.PRE_BID -> wrapper.config.preBidRewardedConfig
            BidType.POST_BID -> wrapper.config.postBidRewardedConfig
        }
    }
}
