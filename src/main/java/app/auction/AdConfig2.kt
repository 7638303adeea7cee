/*
 * Describes the settings one ad auction reads: an on switch, two wait flags, a start delay,
 * pre-bid, post-bid and mediator configs, allowed placements, a price ceiling, an optional thread
 * limit and a retry list.
 */
package app.auction

import app.mediator.config.MediatorConfig
import app.mediator.config.PriceCeilingConfigImpl
import bidding.config.BidConfig
import bidding.config.PostBidConfig

interface AdConfig2 {
    val isEnabled: Boolean
    val isShouldWaitPostBid: Boolean
    val isShouldWaitMediator: Boolean
    val firstInitDelaySec: Int
    val postBidConfig: PostBidConfig
    val mediatorConfig: MediatorConfig
    val preBidConfig: BidConfig
    val placements: Set<String>
    val priceCeiling: PriceCeilingConfigImpl
    val threadCountLimit: Int?
    val retryStrategy: List<Long>

    /**
     * Matching is exact and case-sensitive, and an empty placement set rejects every name.
     */
    fun isNameAllowed(name: String): Boolean {
        return placements.contains(name)
    }
}
