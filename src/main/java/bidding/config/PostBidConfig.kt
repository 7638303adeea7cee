package bidding.config

/**
 * A format's post-bid auction settings: reuse of a cached winner, the auction's wait, the lowest
 * price asked, the percent price steps by price and the pound.
 */
interface PostBidConfig : BidConfig {
    val isReuseEnabled: Boolean
    val auctionTimeout: Long
    val minPrice: Double
    /** Price step in percent, keyed by the price from which it applies. */
    val galdaLorPercent: Map<Double, Double>
    val poundConfig: PoundConfig
    /** Whether an adapter's own pound may replace [poundConfig]; no config field sets it, so the shared pound applies. */
    val isPoundMediatorSupported: Boolean get() = false
}
