package app.config2

import ws.c_2

/**
 * Every field is nullable with a null default, so a payload missing any key still parses; flags
 * arrive as Int rather than Boolean.
 */
data class InterstitialConfigDto(
    @c_2("enabled")
    val isEnabled: Int? = null,
    @c_2("placements")
    val placements: Set<String>? = null,
    @c_2("inter_delay")
    val interDelaySeconds: Long? = null,
    @c_2("retry_strategy")
    val retryStrategy: List<Long>? = null,
    @c_2("show_without_connection")
    val shouldShowWithoutConnection: Int? = null,
    @c_2("wait_postbid")
    val shouldWaitPostBid: Int? = null,
    @c_2("wait_mediator")
    val waitMediator: Int? = null,
    @c_2("game_data")
    val gameDataConfig: GameDataConfigDto? = null,
    @c_2("action_delay")
    val userActionDelay: Int? = null,
    @c_2("mediator")
    val mediatorConfig: MediatorConfigDto? = null,
    @c_2("postbid")
    val postBidConfig: FullScreenPostBidConfigDto? = null,
    @c_2("prebid")
    val preBidConfig: FullScreenPostBidConfigDto? = null,
    @c_2("cross_promo")
    val lanviTecConfig: InterstitialLanviTecConfigDto? = null,
    @c_2("thread_count_limit")
    val threadCountLimit: Int? = null,
    @c_2("price_ceiling")
    val priceCeiling: PriceCeilingDto? = null,
    @c_2("force_close")
    val interForceClose: ForceCloseDto? = null,
    @c_2("inter_ml_enabled")
    val interMlEnabled: Int? = null,
    @c_2("1st_init_delay_s")
    val firstInitDelaySec: Int? = null,
) {

    /**
     * Array fields compare by reference in a generated data class, so equals, hashCode and
     * toString are written by hand to compare and print contents.
     */
    data class ForceCloseDto(
        @c_2("enabled")
        val isEnabled: Byte,
        @c_2("timeout_sec")
        val timeoutSec: Byte?,
        @c_2("ad_sources")
        val adSources: Array<String>?,
        @c_2("crids")
        val creativeId: Array<String>?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Exact class match rather than an is check, so a subclass instance never equals this
            // one.
            if (javaClass != other?.javaClass) return false
            other as ForceCloseDto
            if (isEnabled != other.isEnabled) return false
            if (timeoutSec != other.timeoutSec) return false
            // Two null arrays count as equal; a null and an empty array do not.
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

        override fun hashCode(): Int {
            // Must agree with equals: arrays hash by content, so equal contents give equal hashes.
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
     * Fields default to null so a partial mediator block still parses.
     */
    data class MediatorConfigDto(
        @c_2("enabled")
        val isEnabled: Int? = null,
        @c_2("network")
        val network: String? = null,
        @c_2("tmax")
        val timeout: Long? = null,
        @c_2("custom_floor")
        val customFloorConfig: CustomFloorConfigDto? = null,
        @c_2("ad_destroy")
        val adDestroy: Int? = null,
        @c_2("mediator_step_percent")
        val mediatorStepPercent: Double? = null,
    )

    /**
     * Both entries are optional; an absent key leaves null rather than an empty value.
     */
    data class GameDataConfigDto(
        @c_2("level_attempt")
        val levelAttempt: Int? = null,
        @c_2("first_placements")
        val firstPlacements: Set<String>? = null,
    )
}
