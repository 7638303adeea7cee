/*
 * Immutable value holding the parsed ad attribution settings that AttributionConfigMapper builds;
 * as a data class it compares by field values.
 */
package app.attribution

import kotlin.time.Duration

data class AdAttributionConfigImpl(
    override val isEnabled: Boolean,
    override val byNetwork: List<String>,
    override val byCampaign: String?,
    override val byCostAmount: Double?,
    override val attributionTimeout: Duration,
    override val byExclusions: Set<String>
) : AttributionConfig
