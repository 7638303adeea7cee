/*
 * Holds ad attribution settings read from config, each field nullable and read from a short key
 * such as "by" or "tmax". The enabled flag is an Int, not a Boolean.
 */
package app.config2

import serialization.ConfigKey

data class AdAttributionConfigDto(
    @ConfigKey(NAME_ENABLED)
    val isEnabled: Int?,
    @ConfigKey(NAME_AD_NETWORK)
    val byNetwork: String?,
    @ConfigKey(NAME_AD_NETWORKS_LIST)
    val byNetworkList: List<String>?,
    @ConfigKey(NAME_CAMPAIGN)
    val byCampaign: String?,
    @ConfigKey(NAME_COST_AMOUNT)
    val byCostAmount: Double?,
    @ConfigKey(NAME_TIMEOUT)
    val attributionTimeoutSeconds: Int?,
    @ConfigKey(NAME_AD_EXCLUSIONS)
    val byExclusions: Set<String>?,
) {

    /**
     * Fills all seven fields with null, giving an empty instance.
     */
    constructor() : this(
        null,
        null,
        null,
        null,
        null,
        null,
        null
    )

    companion object {
        private const val NAME_ENABLED = "enabled"
        private const val NAME_AD_NETWORK = "by"
        private const val NAME_CAMPAIGN = "by_ca"
        private const val NAME_COST_AMOUNT = "by_c"
        private const val NAME_TIMEOUT = "tmax"

        // Exclusions are read into a Set, so a network name given twice counts only once.
        private const val NAME_AD_EXCLUSIONS = "by_excl"
        private const val NAME_AD_NETWORKS_LIST = "by_l"
    }

}
