package app.config2

import serialization.ConfigKey

/** Represents post-bid and pre-bid configuration for banner ads. */
data class BannerPostBidConfigDto(
    /** Configuration enable flag. */
    @ConfigKey("enabled")
    override val isEnabled: Int? = null,

    /** Auction timeout in milliseconds. */
    @ConfigKey("tmax")
    override val tmax: Long? = null,

    /** Minimum price. */
    @ConfigKey("min_price")
    override val minPrice: Double? = null,

    /** Price floor step. */
    @ConfigKey("price_floor_step")
    override val galdaLorStep: Double? = null,

    /** Price floor percentage map. */
    @ConfigKey("price_floor_p")
    override val galdaLorP: Map<String, Double>? = null,

    /** Banner reuse enable. */
    @ConfigKey("reuse_enable")
    val reuseEnable: Int? = null,

    /** List of network names. */
    @ConfigKey("networks")
    override val networks: Set<String>? = null,

    /** Structure containing pound configuration. */
    @ConfigKey("pound")
    override val pound: PostBidPoundConfigDto? = null,

    /** Adaptive */
    @ConfigKey("adaptive")
    val adaptive: Int? = null,

    /** Precache time in seconds. */
    @ConfigKey("precache_time")
    val precacheTime: Int? = null,

    /** Price multiplier for precaching. */
    @ConfigKey("precache_price_multiplier")
    val precachePriceMultiplier: Double? = null
) : PostBidConfig {
    /**
     * Here tmax prints as auctionTimeoutMillis and precacheTime as precacheTimeSeconds, matching
     * the units in the field docs. The banner-only fields (reuseEnable, adaptive, precacheTime,
     * precachePriceMultiplier) are printed after the PostBidConfig members, so the order differs
     * from the field order.
     */
    override fun toString(): String {
        return "BannerPostBidConfigDto(" +
                "isEnabled=$isEnabled, " +
                "auctionTimeoutMillis=$tmax, " +
                "minPrice=$minPrice, " +
                "galdaLorStep=$galdaLorStep, " +
                "galdaLorPercentMap=$galdaLorP, " +
                "isReuseEnabled=$reuseEnable, " +
                "networks=$networks, " +
                "poundConfig=$pound, " +
                "adaptive=$adaptive, " +
                "precacheTimeSeconds=$precacheTime, " +
                "precachePriceMultiplier=$precachePriceMultiplier)"
    }

}
