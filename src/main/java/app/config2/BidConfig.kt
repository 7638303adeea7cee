package app.config2

/**
 * Contains settings common to Bid.
 */
interface BidConfig {
    /** Configuration enable flag. */
    val enabled: Int?

    /** Structure containing pound configuration. */
    val pound: PostBidPoundConfigDto?

    /** Minimum price. */
    val minPrice: Double?

    /** Adaptive setting. */
    val adaptive: Int?

    /** Reuse enable flag. */
    val reuseEnable: Int?

    /** Structure containing pound configuration for Pre-bid. */
    val prebidPound: PostBidPoundConfigDto?

    /** Structure containing pound configuration for Postbid. */
    val postbidPound: PostBidPoundConfigDto?

    /** Price floor step value. */
    val galdaLorStep: Double?

    /** Price multiplier for precaching. */
    val precachePriceMultiplier: Double?
}
