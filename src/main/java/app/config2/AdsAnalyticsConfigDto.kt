/*
 * Holds ads analytics settings: a nullable Int count under "imp_value_count" and a nullable set of
 * network names under "init_stat".
 */
package app.config2

import serialization.ConfigKey

data class AdsAnalyticsConfigDto(
    @ConfigKey(NAME_IMP_VALUE_COUNT)
    val adsValueNImpressionCount: Int?,
    @ConfigKey(NAME_INIT_STAT)
    val initStatisticsNetworks: Set<String>?
) {

    constructor() : this(null, null)

    companion object {
        private const val NAME_IMP_VALUE_COUNT = "imp_value_count"
        private const val NAME_INIT_STAT = "init_stat"
    }
}
