/*
 * Gives the BidMachine adapter its bid type and picks the interstitial config for that type from
 * the initializer's config: pre-bid or post-bid.
 */
package ads.bidmachine.interstitial

import app.ads.config.BidType
import app.bidmachine2.BidMachineBidConfigImpl
import bidmachine.BidMachineInitializer
import bidmachine2.AbstractBidMachineAdapter

internal class BidMachineInterstitialProvider(
    private val format: BidType,
    private val cacheConfig: BidMachineInitializer
) : AbstractBidMachineAdapter(cacheConfig) {
    override val bidType: BidType
        get() = format

    override val settings: BidMachineBidConfigImpl
        get() = cacheConfig.config.let {
            // The config is re-read from cacheConfig on every access.
            when (format) {
                BidType.PRE_BID -> it.preBidInterstitialConfig
                BidType.POST_BID -> it.postBidInterstitialConfig
            }
        }
}
