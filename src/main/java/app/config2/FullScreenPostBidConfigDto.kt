package app.config2

import serialization.ConfigKey

/**
 * Post bid config for full screen ads.
 */
data class FullScreenPostBidConfigDto(
    @ConfigKey("enabled")
    override val isEnabled: Int? = null,
    @ConfigKey("tmax")
    override val tmax: Long? = null,
    @ConfigKey("min_price")
    override val minPrice: Double? = null,
    @ConfigKey("price_floor_step")
    override val galdaLorStep: Double? = null,
    @ConfigKey("price_floor_p")
    override val galdaLorP: Map<String, Double>? = null,
    @ConfigKey("reuse_enable")
    val reuseEnable: Int? = null,
    @ConfigKey("networks")
    override val networks: Set<String>? = null,
    @ConfigKey("pound")
    override val pound: PostBidPoundConfigDto? = null,
) : PostBidConfig {
    /**
     * Labels rename several fields: tmax appears as auctionTimeoutMillis, galdaLorP as
     * galdaLorPercentMap, reuseEnable as isReuseEnabled and pound as poundConfig. Log searches
     * must use these labels. Nested pound prints through its own toString, and a null field prints
     * as null.
     */
    override fun toString(): String =
        "FullScreenPostBidConfigDto(" +
                "isEnabled=$isEnabled, " +
                "auctionTimeoutMillis=$tmax, " +
                "minPrice=$minPrice, " +
                "galdaLorStep=$galdaLorStep, " +
                "galdaLorPercentMap=$galdaLorP, " +
                "isReuseEnabled=$reuseEnable, " +
                "networks=$networks, " +
                "poundConfig=$pound)"
}
