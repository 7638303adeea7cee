package app.config2

import serialization.ConfigKey

/**
 * Represents the banner configuration object.
 */
data class BannerConfigDto(
    /** Banner configuration enable flag. */
    @ConfigKey("enabled")
    val enabled: Int? = null,

    /** Placements for the banner. */
    @ConfigKey("placements")
    val placements: Set<String>? = null,

    /** Retry strategy intervals. */
    @ConfigKey("retry_strategy")
    val retryStrategy: List<Long>? = null,

    /** List of refresh strategy configurations. */
    @ConfigKey("refresh_strategy")
    val refreshStrategy: List<RefreshRateDto>? = null,

    /** Flag indicating whether to wait for postbid. */
    @ConfigKey("wait_postbid")
    val waitPostBid: Int? = null,

    /** Flag indicating whether to wait for mediation. */
    @ConfigKey("wait_mediator")
    val waitMediator: Int? = null,

    /** Needed time in seconds. */
    @ConfigKey("needed_time")
    val neededTime: Long? = null,

    /** Mediation configuration. */
    @ConfigKey("mediator")
    val mediator: MediatorConfigDto? = null,

    /** Postbid configuration. */
    @ConfigKey("postbid")
    val postBid: BannerPostBidConfigDto? = null,

    /** Prebid configuration. */
    @ConfigKey("prebid")
    val preBid: BannerPostBidConfigDto? = null,

    /** Thread count limit. */
    @ConfigKey("thread_count_limit")
    val threadCountLimit: Int? = null,

    /** Auto reuse flag. */
    @ConfigKey("auto_reuse")
    val autoReuse: Int? = null,

    /** Price ceiling configuration for banner ads. */
    @ConfigKey("price_ceiling")
    val priceCeiling: PriceCeilingDto? = null,

    /** Google CC protection configuration. */
    @ConfigKey("google_cc_protect")
    val googleCcProtect: GoogleCcProtectConfigDto? = null,

    /** Delay before the first initialization in seconds. */
    @ConfigKey("1st_init_delay_s")
    val firstInitDelay: Int? = null
) {

    /**
     * Labels here are not the config keys: "enabled" prints as isEnabled, "needed_time" as
     * neededTimeSeconds, "1st_init_delay_s" as firstInitDelaySec. Nested configs print through
     * their own toString, so one call writes the whole tree on one line, with null shown for
     * absent fields.
     */
    override fun toString(): String {
        return "BannerConfigDto(" +
                "isEnabled=$enabled, " +
                "placements=$placements, " +
                "retryStrategy=$retryStrategy, " +
                "refreshStrategy=$refreshStrategy, " +
                "shouldWaitPostBid=$waitPostBid, " +
                "waitMediator=$waitMediator, " +
                "neededTimeSeconds=$neededTime, " +
                "mediatorConfig=$mediator, " +
                "postBidConfig=$postBid, " +
                "preBidConfig=$preBid, " +
                "threadCountLimit=$threadCountLimit, " +
                "autoReuse=$autoReuse, " +
                "priceCeiling=$priceCeiling, " +
                "googleCcProtectConfig=$googleCcProtect, " +
                "firstInitDelaySec=$firstInitDelay)"
    }

    /**
     * Represents refresh rate configuration.
     */
    data class RefreshRateDto(
        /** Default display time in seconds. */
        @ConfigKey("time_show")
        val timeShow: Long? = null,

        /** Display time in seconds for specific networks. */
        @ConfigKey("time_show_by_network")
        val timeShowByNetwork: Map<String, Long>? = null,

        /** Precache time in seconds. */
        @ConfigKey("precache_time")
        val precacheTime: Long? = null,

        /** Switch barrier flag. */
        @ConfigKey("switch_barrier")
        val switchBarrier: Int? = null
    ) {
        /**
         * Each RefreshRateDto is one item of refreshStrategy. The timeShowByNetwork map prints
         * through Map.toString, for example {a=10, b=20}; an empty map prints as {} while an
         * absent one prints as null.
         */
        override fun toString(): String {
            return "RefreshRateDto(" +
                    "defaultTimeShowSeconds=$timeShow, " +
                    "timeShowByNetworkSeconds=$timeShowByNetwork, " +
                    "preCacheTimeSeconds=$precacheTime, " +
                    "switchBarrier=$switchBarrier)"
        }
    }

    /**
     * Represents Mediation configuration.
     */
    data class MediatorConfigDto(
        /** Flag indicating whether to enable mediation. */
        @ConfigKey("enabled")
        val enabled: Int? = null,

        /** Network for mediation. */
        @ConfigKey("network")
        val network: String? = null,

        /** Mediation timeout. */
        @ConfigKey("tmax")
        val tmax: Long? = null,

        /** Adaptive setting. */
        @ConfigKey("adaptive")
        val adaptive: Int? = null,

        /** Custom floor configuration. */
        @ConfigKey("custom_floor")
        val customFloor: CustomFloorConfigDto? = null,

        /** Mediator step percent */
        @ConfigKey("mediator_step_percent")
        val mediatorStepPercent: Double? = null
    ) {
        /**
         * tmax prints under the label timeout. Unlike the post-bid tmax, which is documented in
         * milliseconds, its unit is not given here, so the log shows the raw number with no unit.
         */
        override fun toString(): String {
            return "MediatorConfigDto(" +
                    "isEnabled=$enabled, " +
                    "network=$network, " +
                    "timeout=$tmax, " +
                    "adaptive=$adaptive, " +
                    "customFloorConfig=$customFloor, " +
                    "mediatorStepPercent=$mediatorStepPercent)"
        }
    }

    /**
     * Represents Google CC protection configuration.
     */
    data class GoogleCcProtectConfigDto(
        /** Flag indicating whether to enable protection mode. */
        @ConfigKey("enabled")
        var isEnabled: Int? = null,

        /** Hide zone configuration. */
        @ConfigKey("hide_zone")
        var hideZone: HideZone? = null,

        /** Stop click flag. */
        @ConfigKey("stop_click")
        var isStopClick: Int? = null,

        /** Click delay timeout in milliseconds. */
        @ConfigKey("delay_click_ms")
        var delayClickTimeout: Int? = null
    ) {
        /**
         * Unlike the other DTOs, this class uses var properties, so its fields can change after
         * parsing. Because equals, hashCode and this string are all computed from the current
         * values, they can differ before and after a change.
         */
        override fun toString(): String {
            return "GoogleCcProtectConfigDto(" +
                    "isEnabled=$isEnabled, " +
                    "hideZone=$hideZone, " +
                    "stopClick=$isStopClick, " +
                    "delayClickTimeout=$delayClickTimeout)"
        }
    }

    /**
     * Represents a hide zone.
     */
    data class HideZone(
        @ConfigKey("place")
        val place: Int? = null,

        @ConfigKey("zone")
        val zone: Int? = null
    ) {
        /**
         * Both fields are nullable Ints and print as given, for example HideZone(place=1,
         * zone=null). Nothing here checks their range.
         */
        override fun toString(): String {
            return "HideZone(place=$place, zone=$zone)"
        }
    }

}
