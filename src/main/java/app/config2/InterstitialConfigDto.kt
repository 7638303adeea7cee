/*
 * Holds the interstitial settings as Gson reads them from JSON, each property taking the value of
 * the key named in its @SerializedName annotation. Nested objects map either to the inner DTOs
 * here or to the sibling config classes. ForceCloseDto holds arrays, so it supplies its own
 * equality, hashing and text form.
 */
package app.config2

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-arg constructor, and a
 * key absent from the JSON leaves that property null. The postbid and prebid keys share one type.
 */
data class InterstitialConfigDto(
    @SerializedName("enabled")
    val isEnabled: Int? = null,
    @SerializedName("placements")
    val placements: Set<String>? = null,
    @SerializedName("inter_delay")
    val interDelaySeconds: Long? = null,
    @SerializedName("retry_strategy")
    val retryStrategy: List<Long>? = null,
    @SerializedName("show_without_connection")
    val shouldShowWithoutConnection: Int? = null,
    @SerializedName("wait_postbid")
    val shouldWaitPostBid: Int? = null,
    @SerializedName("wait_mediator")
    val waitMediator: Int? = null,
    @SerializedName("game_data")
    val gameDataConfig: GameDataConfigDto? = null,
    @SerializedName("action_delay")
    val userActionDelay: Int? = null,
    @SerializedName("mediator")
    val mediatorConfig: MediatorConfigDto? = null,
    @SerializedName("postbid")
    val postBidConfig: FullScreenPostBidConfigDto? = null,
    @SerializedName("prebid")
    val preBidConfig: FullScreenPostBidConfigDto? = null,
    @SerializedName("cross_promo")
    val lanviTecConfig: InterstitialLanviTecConfigDto? = null,
    @SerializedName("thread_count_limit")
    val threadCountLimit: Int? = null,
    @SerializedName("price_ceiling")
    val priceCeiling: PriceCeilingDto? = null,
    @SerializedName("force_close")
    val interForceClose: ForceCloseDto? = null,
    @SerializedName("inter_ml_enabled")
    val interMlEnabled: Int? = null,
    @SerializedName("1st_init_delay_s")
    val firstInitDelaySec: Int? = null,
) {

    /**
     * Unlike the other DTOs, enabled is a non-null Byte with no default, and both scalar fields
     * are held as Byte, whose range is -128 to 127.
     */
    data class ForceCloseDto(
        @SerializedName("enabled")
        val isEnabled: Byte,
        @SerializedName("timeout_sec")
        val timeoutSec: Byte?,
        @SerializedName("ad_sources")
        val adSources: Array<String>?,
        @SerializedName("crids")
        val creativeId: Array<String>?,
    ) {
        /**
         * A data class would compare array properties by reference. Here both arrays are compared
         * element by element, two null arrays count as equal, and a null against a non-null array
         * does not.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The runtime class check rejects null and other types before the cast below.
            if (javaClass != other?.javaClass) return false
            other as ForceCloseDto
            if (isEnabled != other.isEnabled) return false
            if (timeoutSec != other.timeoutSec) return false
            if (adSources != null) {
                if (other.adSources == null) return false
                if (!adSources.contentEquals(other.adSources)) return false
            } else if (other.adSources != null) return false
            if (creativeId != null) {
                if (other.creativeId == null) return false
                if (!creativeId.contentEquals(other.creativeId)) return false
            } else if (other.creativeId != null) return false
            return true
        }

        /**
         * Hashes array contents to match equals, so equal instances hash alike. Example: isEnabled
         * 1 with every other field null gives 1, then 31, 961, 29791 and 923521.
         */
        override fun hashCode(): Int {
            var result = isEnabled.toInt()
            result = 31 * result + (timeoutSec?.toInt() ?: 0)
            // empty slot for the networks entry, which is always null
            result = 31 * result
            result = 31 * result + (adSources?.contentHashCode() ?: 0)
            result = 31 * result + (creativeId?.contentHashCode() ?: 0)
            return result
        }

        // networks is not carried by this DTO and always prints as null
        override fun toString(): String =
            "ForceCloseDto(isEnabled=$isEnabled, timeoutSec=$timeoutSec, networks=null, " +
                "adSources=${adSources.contentToString()}, creativeId=${creativeId.contentToString()})"
    }

    /**
     * Mediator settings, where timeout is read from the tmax key and custom_floor maps to
     * CustomFloorConfigDto.
     */
    data class MediatorConfigDto(
        @SerializedName("enabled")
        val isEnabled: Int? = null,
        @SerializedName("network")
        val network: String? = null,
        @SerializedName("tmax")
        val timeout: Long? = null,
        @SerializedName("custom_floor")
        val customFloorConfig: CustomFloorConfigDto? = null,
        @SerializedName("ad_destroy")
        val adDestroy: Int? = null,
        @SerializedName("mediator_step_percent")
        val mediatorStepPercent: Double? = null,
    )

    data class GameDataConfigDto(
        @SerializedName("level_attempt")
        val levelAttempt: Int? = null,
        @SerializedName("first_placements")
        val firstPlacements: Set<String>? = null,
    )
}
