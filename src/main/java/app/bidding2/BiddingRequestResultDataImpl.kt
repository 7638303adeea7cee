/*
 * One bidding request outcome, where ConfigKey gives each field's serialized key.
 */
package app.bidding2

import serialization.ConfigKey

/**
 * cpm and adSource may be omitted, in which case they stay null.
 */
data class BiddingRequestResultDataImpl(
    @ConfigKey("mode") val mode: Int,
    @ConfigKey("custom_floor") val customFloor: Double?,
    @ConfigKey("adunit") val adUnit: String,
    @ConfigKey("delta") val delta: Long,
    @ConfigKey("cpm") val cpm: Double? = null,
    @ConfigKey("ad_source") val adSource: String? = null
)
