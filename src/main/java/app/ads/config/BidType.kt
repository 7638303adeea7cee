package app.ads.config

/**
 * Kind of bidding auction: before the mediator (pre-bid) or after it (post-bid). [label] names
 * the kind in log lines.
 */
enum class BidType(val label: String) {
    PRE_BID("PreBid"),
    POST_BID("PostBid"),
}
