/*
 * Picks the InMobi interstitial config for a unit by its bid type, reading it from the shared SDK
 * config on each access.
 */
package inmobi2

import app.ads.config.BidType
import app.inmobi.InMobiBaseAd
import app.inmobi2.InMobiAdapter
import inmobi.config.InMobiBidConfig

/**
 * InMobi interstitial unit for the given [bidType].
 */
internal class InMobiBidAdapter(
    override val bidType: BidType,
    adapter: InMobiAdapter,
) : InMobiBaseAd(adapter) {

    override val settings: InMobiBidConfig
        get() = with(sdk.config) {
            // The when has no else branch, so a new BidType value won't compile here until it is
            // mapped.
            when (bidType) {
                BidType.PRE_BID -> preBidInterstitialConfig
                BidType.POST_BID -> postBidInterstitialConfig
            }
        }
}
