package app.config2

/**
 * Common read-only view of post-bid settings that BannerPostBidConfigDto implements. Every member
 * is nullable, so callers must handle absent values themselves.
 */
interface PostBidConfig {
    /** Configuration enable flag. */
    val isEnabled: Int?

    /** Auction timeout in milliseconds. */
    val tmax: Long?

    /** Minimum price. */
    val minPrice: Double?

    /** Price floor step. */
    val galdaLorStep: Double?

    /** Price floor percentage map. */
    val galdaLorP: Map<String, Double>?

    /** List of network names. */
    val networks: Set<String>?

    /** Structure containing pound configuration. */
    val pound: PostBidPoundConfigDto?
}
