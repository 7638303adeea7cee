/*
 * Selects the InMobi rewarded bid configuration that matches bidType, reading sdk.config on every
 * access so each read sees the current configuration.
 */
package app.ads.inmobi

import app.ads.config.BidType
import app.inmobi.InMobiBaseAd
import app.inmobi2.InMobiAdapter
import inmobi.config.InMobiBidConfig

internal class InMobiSettings(override val bidType: BidType, adapter: InMobiAdapter) : InMobiBaseAd(adapter) {

    override val settings: InMobiBidConfig
        get() {
            val config = sdk.config
            return when (bidType) {
                BidType.PRE_BID -> config.preBidRewardedConfig
                BidType.POST_BID -> config.postBidRewardedConfig
            }
        }
}
