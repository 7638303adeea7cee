/*
 * Carries a network's auction step, priority and optional post-bid pound settings.
 */
package ads.config4

import bidding.config.PostBidPoundConfig

data class AdNetworkAuctionConfigImpl(
    val step: Double,
    val priority: Int,
    val poundConfig: PostBidPoundConfig?
)
