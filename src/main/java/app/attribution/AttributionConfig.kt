/*
 * Read-only ad attribution settings that AttributionConfigMapper returns, backed by
 * AdAttributionConfigImpl.
 */
package app.attribution

import kotlin.time.Duration

interface AttributionConfig {
    val isEnabled: Boolean
    val byNetwork: List<String>
    val byExclusions: Set<String>
    val byCampaign: String?
    val byCostAmount: Double?
    val attributionTimeout: Duration
}
