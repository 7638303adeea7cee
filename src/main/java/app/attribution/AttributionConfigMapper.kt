/*
 * Turns an optional ConfigDto into attribution settings. It falls back to a disabled default when
 * the ads section is absent, and it lowercases network and exclusion names.
 */
package app.attribution

import app.config2.ConfigDto
import app.util.math.booleanOrDefault
import app.util.math.coerceInOrDefault
import config.Mapper
import kotlin.time.Duration.Companion.seconds

object AttributionConfigMapper : Mapper<AttributionConfig> {

    fun parse(src: ConfigDto?): AdAttributionConfigImpl {
        // A null src, ads or adAttribution gives a disabled config with the default networks, a
        // one-second timeout and no exclusions.
        val adAttribution = src?.ads?.adAttribution
            ?: return AdAttributionConfigImpl(
                isEnabled = false,
                byNetwork = Defaults.defaultNetworks,
                byCampaign = null,
                byCostAmount = null,
                attributionTimeout = 1.seconds,
                byExclusions = emptySet()
            )
        val timeoutSeconds = adAttribution.attributionTimeoutSeconds.coerceInOrDefault(
            defaultValue = 1,
            leastValue = 1,
            leastIfZeroValue = 8,
            greatestValue = 10
        )
        // The list field wins over the single one: if byNetworkList is null and byNetwork is
        // "AppLovin", the result is ["applovin"]; an empty list is not null, so it stays empty.
        val networks = adAttribution.byNetworkList
            ?: adAttribution.byNetwork?.let(::listOf)
            ?: Defaults.defaultNetworks
        // Exclusions are lowercased into a set, so "X" and "x" become one entry.
        return AdAttributionConfigImpl(
            isEnabled = adAttribution.isEnabled.booleanOrDefault(false),
            byNetwork = networks.map { it.lowercase() },
            byCampaign = adAttribution.byCampaign,
            byCostAmount = adAttribution.byCostAmount,
            attributionTimeout = timeoutSeconds.seconds,
            byExclusions = adAttribution.byExclusions?.mapTo(mutableSetOf()) { it.lowercase() }
                ?: emptySet()
        )
    }

    override fun map(src: ConfigDto?): AttributionConfig = parse(src)

}
