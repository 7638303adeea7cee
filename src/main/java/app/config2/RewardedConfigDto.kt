/*
 * Describes a JSON config block for rewarded ads that Gson reads into nested data classes.
 * Switches such as enabled are typed as Int rather than Boolean, and every value is nullable, so
 * callers must handle absent keys.
 */
package app.config2

import com.google.gson.annotations.SerializedName

/**
 * The postbid and prebid keys share the FullScreenPostBidConfigDto shape. The key 1st_init_delay_s
 * starts with a digit, so it can only reach a Kotlin property through its SerializedName mapping.
 */
data class RewardedConfigDto(
    @field:SerializedName("enabled") val isEnabled: Int? = null,
    @field:SerializedName("placements") val placements: Set<String>? = null,
    @field:SerializedName("retry_strategy") val retryStrategy: List<Long>? = null,
    @field:SerializedName("show_without_connection") val shouldShowWithoutConnection: Int? = null,
    @field:SerializedName("wait_postbid") val shouldWaitPostBid: Int? = null,
    @field:SerializedName("wait_mediator") val waitMediator: Int? = null,
    @field:SerializedName("mediator") val mediatorConfig: MediatorConfigDto? = null,
    @field:SerializedName("postbid") val postBidConfig: FullScreenPostBidConfigDto? = null,
    @field:SerializedName("prebid") val preBidConfig: FullScreenPostBidConfigDto? = null,
    @field:SerializedName("thread_count_limit") val threadCountLimit: Int? = null,
    @field:SerializedName("price_ceiling") val priceCeiling: PriceCeilingDto? = null,
    @field:SerializedName("1st_init_delay_s") val firstInitDelaySec: Int? = null,
) {
    /**
     * Holds the settings under the mediator key: tmax is read into timeout as a Long, and
     * mediator_step_percent is read as a Double.
     */
    data class MediatorConfigDto(
        @field:SerializedName("enabled") val isEnabled: Int? = null,
        @field:SerializedName("network") val network: String? = null,
        @field:SerializedName("tmax") val timeout: Long? = null,
        @field:SerializedName("custom_floor") val customFloorConfig: CustomFloorConfigDto? = null,
        @field:SerializedName("ad_destroy") val adDestroy: Int? = null,
        @field:SerializedName("mediator_step_percent")
        val mediatorStepPercent: Double? = null,
    )
}
