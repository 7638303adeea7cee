package ads.config4

import bidding.config.PostBidPoundConfig

/**
 * One network's place in a bidding auction: the [price] it starts from, its [priority] among
 * equal bids, and the post-bid [pound] that raises the price step by step (null for pre-bid).
 */
data class AuctionConfig(
    val price: Double,
    val priority: Int,
    val pound: PostBidPoundConfig?,
)
