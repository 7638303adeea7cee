/*
 * Bidding config that takes its id and enabled flag from the wrapped NoAdUnitConfig and returns
 * zero timeout and attempts, bidding off and EMPTY placement.
 */
package ads.config4

import ads.config5.MultiPlacementConfig

class EmptyAdConfig(private val delegate: NoAdUnitConfig) : BiddingAdConfig,
    AdUnitConfig by delegate {
    override val timeoutMillis: Long //Always disable bidding
        get() = 0
    override val maxAttempts: Int
        get() = 0
    override val isBiddingEnabled: Boolean
        get() = false
    override val bidKey: String
        get() = ""
    override val adType: MultiPlacementConfig
        get() = MultiPlacementConfig.EMPTY
}
