package analytics

import com.lorrafen.ads.AdNetwork

/** The ads analytics' section of the ads config (`analytics_events`). */
interface AnalyticsConfig {
    /** Impressions counted before the ads value event is sent (`imp_value_count`). */
    val impressionsThreshold: Int
    /** Networks whose init statistics are reported (`init_stat`). */
    val networks: Set<AdNetwork>
}

internal data class AnalyticsConfigImpl(
    override val impressionsThreshold: Int,
    override val networks: Set<AdNetwork>,
) : AnalyticsConfig
