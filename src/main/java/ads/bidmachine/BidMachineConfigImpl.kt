/*
 * Holds a fixed set of BidMachine settings: a master switch and six bid configs passed in at
 * construction, plus a constant seller id. The interface's isAllowed reads the bid configs, while
 * isEnabled exposes the constructor flag. equals, hashCode and toString give the class value
 * semantics over these same fields.
 */
package ads.bidmachine

import app.bidmachine2.BidMachineBidConfigImpl

internal class BidMachineConfigImpl(
    private val enabled: Boolean,
    override val preBidBannerConfig: BidMachineBidConfigImpl,
    override val preBidInterstitialConfig: BidMachineBidConfigImpl,
    override val preBidRewardedConfig: BidMachineBidConfigImpl,
    override val postBidBannerConfig: BidMachineBidConfigImpl,
    override val postBidInterstitialConfig: BidMachineBidConfigImpl,
    override val postBidRewardedConfig: BidMachineBidConfigImpl
) : BidMachineConfig {

    /**
     * Returned from a getter rather than stored, so every instance reports the same seller id.
     */
    override val sellerId: String
        get() = "33"

    override val isEnabled: Boolean
        get() = enabled

    /**
     * Lists isEnabled and sellerId first, then the three prebid configs followed by the three
     * postbid configs.
     */
    override fun toString(): String {
        return "BidMachineConfigImpl(" +
                "isEnabled=$isEnabled, " +
                "sellerId=$sellerId, " +
                "preBidBannerConfig=$preBidBannerConfig, " +
                "preBidInterstitialConfig=$preBidInterstitialConfig, " +
                "preBidRewardedConfig=$preBidRewardedConfig, " +
                "postBidBannerConfig=$postBidBannerConfig, " +
                "postBidInterstitialConfig=$postBidInterstitialConfig, " +
                "postBidRewardedConfig=$postBidRewardedConfig" +
                ")"
    }

    /**
     * Two instances are equal when the flag and all six bid configs match by their own equals.
     * sellerId is not compared, which is consistent because it is the same constant for every
     * instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return when (other) {
            is BidMachineConfigImpl -> {
                (enabled == other.enabled) &&
                        (preBidBannerConfig == other.preBidBannerConfig) &&
                        (preBidInterstitialConfig == other.preBidInterstitialConfig) &&
                        (preBidRewardedConfig == other.preBidRewardedConfig) &&
                        (postBidBannerConfig == other.postBidBannerConfig) &&
                        (postBidInterstitialConfig == other.postBidInterstitialConfig) &&
                        (postBidRewardedConfig == other.postBidRewardedConfig)
            }
            else -> false
        }
    }

    /**
     * Folds each field in order with the usual 31 multiplier, starting from 0. sellerId adds the
     * same amount to every instance, so equal objects still produce equal hashes.
     */
    override fun hashCode(): Int {
        var hash = 0
        hash = 31 * hash + enabled.hashCode()
        hash = 31 * hash + sellerId.hashCode()
        hash = 31 * hash + preBidBannerConfig.hashCode()
        hash = 31 * hash + preBidInterstitialConfig.hashCode()
        hash = 31 * hash + preBidRewardedConfig.hashCode()
        hash = 31 * hash + postBidBannerConfig.hashCode()
        hash = 31 * hash + postBidInterstitialConfig.hashCode()
        hash = 31 * hash + postBidRewardedConfig.hashCode()
        return hash
    }
}
