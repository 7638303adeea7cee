package app.config2

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null so partial payloads map. Flags such as enabled,
 * show_without_connection and wait_postbid arrive as Int, not Boolean; retry_strategy is a list of
 * Long values and placements is a Set, so repeated names collapse.
 */
data class RewardedConfigDto(
    @field:c_2("enabled") val isEnabled: Int? = null,
    @field:c_2("placements") val placements: Set<String>? = null,
    @field:c_2("retry_strategy") val retryStrategy: List<Long>? = null,
    @field:c_2("show_without_connection") val shouldShowWithoutConnection: Int? = null,
    @field:c_2("wait_postbid") val shouldWaitPostBid: Int? = null,
    @field:c_2("wait_mediator") val waitMediator: Int? = null,
    @field:c_2("mediator") val mediatorConfig: MediatorConfigDto? = null,
    @field:c_2("postbid") val postBidConfig: FullScreenPostBidConfigDto? = null,
    @field:c_2("prebid") val preBidConfig: FullScreenPostBidConfigDto? = null,
    @field:c_2("thread_count_limit") val threadCountLimit: Int? = null,
    @field:c_2("price_ceiling") val priceCeiling: PriceCeilingDto? = null,
    @field:c_2("1st_init_delay_s") val firstInitDelaySec: Int? = null,
) {
    /**
     * Nested under the "mediator" key; tmax maps to timeout as Long, and every field may be
     * absent.
     */
    data class MediatorConfigDto(
        @field:c_2("enabled") val isEnabled: Int? = null,
        @field:c_2("network") val network: String? = null,
        @field:c_2("tmax") val timeout: Long? = null,
        @field:c_2("custom_floor") val customFloorConfig: CustomFloorConfigDto? = null,
        @field:c_2("ad_destroy") val adDestroy: Int? = null,
        @field:c_2("mediator_step_percent")
        val mediatorStepPercent: Double? = null,
    )
}
