/*
 * Declares trigger settings as immutable data classes: TriggersDto optionally wraps a
 * TriggersConfigDto, which holds one required ModuleTriggersConfigDto of list-valued settings and
 * an optional map of product triggers. Most properties pair with a short key string through
 * @ConfigKey. The classes have no logic of their own beyond what data classes generate: equals,
 * hashCode, copy and componentN.
 */
package com.lorrafen.config.dto

import serialization.ConfigKey

/**
 * Every property is nullable and defaults to null, so an instance can be built with no arguments
 * and any unset property stays null. The enabled property is typed Int?, not Boolean, so it holds
 * a number rather than a true or false flag.
 */
data class TriggersDto(
    @ConfigKey("enabled") val enabled: Int? = null,
    @ConfigKey("p_conf_id") val pConfigId: String? = null,
    @ConfigKey("config") val config: TriggersConfigDto? = null,
) {

    data class TriggersConfigDto(
        val moduleTriggers: ModuleTriggersConfigDto,
        val productTriggers: Map<String, List<Any>>?,
    )

    /**
     * Most settings come as three parallel properties for banner, interstitial and rewarded, whose
     * keys carry a ban, int or rew segment, with suffix variants such as _ns, _all and _l kept as
     * separate lists. appTimeSec, sessionTimeNS, day and attributionBy each have a single property
     * instead. Counts, timeouts, cache sizes and day are List<Int>; revenue and CPM are
     * List<Double>; attributionBy is List<String>. Each defaults to null, which is distinct from
     * an empty list.
     */
    data class ModuleTriggersConfigDto(
        @ConfigKey("m_ban_imp")
        val bannerImpression: List<Int>? = null,
        @ConfigKey("m_int_imp")
        val interstitialImpression: List<Int>? = null,
        @ConfigKey("m_rew_imp")
        val rewardedImpression: List<Int>? = null,

        @ConfigKey("m_ban_imp_ns")
        val bannerImpressionNs: List<Int>? = null,
        @ConfigKey("m_int_imp_ns")
        val interstitialImpressionNs: List<Int>? = null,
        @ConfigKey("m_rew_imp_ns")
        val rewardedImpressionNs: List<Int>? = null,

        @ConfigKey("m_ban_imp_all")
        val bannerImpressionAll: List<Int>? = null,
        @ConfigKey("m_int_imp_all")
        val interstitialImpressionAll: List<Int>? = null,
        @ConfigKey("m_rew_imp_all")
        val rewardedImpressionAll: List<Int>? = null,

        @ConfigKey("m_ban_nofill")
        val bannerNoFill: List<Int>? = null,
        @ConfigKey("m_int_nofill")
        val interstitialNoFill: List<Int>? = null,
        @ConfigKey("m_rew_nofill")
        val rewardedNoFill: List<Int>? = null,

        @ConfigKey("m_ban_nofill_ns")
        val bannerNoFillNs: List<Int>? = null,
        @ConfigKey("m_int_nofill_ns")
        val interstitialNoFillNs: List<Int>? = null,
        @ConfigKey("m_rew_nofill_ns")
        val rewardedNoFillNs: List<Int>? = null,

        @ConfigKey("m_ban_nofill_all")
        val bannerNoFillAll: List<Int>? = null,
        @ConfigKey("m_int_nofill_all")
        val interstitialNoFillAll: List<Int>? = null,
        @ConfigKey("m_rew_nofill_all")
        val rewardedNoFillAll: List<Int>? = null,

        @ConfigKey("m_ban_rev")
        val bannerRevenue: List<Double>? = null,
        @ConfigKey("m_int_rev")
        val interstitialRevenue: List<Double>? = null,
        @ConfigKey("m_rew_rev")
        val rewardedRevenue: List<Double>? = null,

        @ConfigKey("m_ban_rev_ns")
        val bannerRevenueNs: List<Double>? = null,
        @ConfigKey("m_int_rev_ns")
        val interstitialRevenueNs: List<Double>? = null,
        @ConfigKey("m_rew_rev_ns")
        val rewardedRevenueNs: List<Double>? = null,

        @ConfigKey("m_ban_rev_l")
        val bannerRevenueLast: List<Double>? = null,
        @ConfigKey("m_int_rev_l")
        val interstitialRevenueLast: List<Double>? = null,
        @ConfigKey("m_rew_rev_l")
        val rewardedRevenueLast: List<Double>? = null,

        @ConfigKey("m_ban_rev_l_ns")
        val bannerRevenueLastNs: List<Double>? = null,
        @ConfigKey("m_int_rev_l_ns")
        val interstitialRevenueLastNs: List<Double>? = null,
        @ConfigKey("m_rew_rev_l_ns")
        val rewardedRevenueLastNs: List<Double>? = null,

        @ConfigKey("m_ban_rev_all")
        val bannerRevenueAll: List<Double>? = null,
        @ConfigKey("m_int_rev_all")
        val interstitialRevenueAll: List<Double>? = null,
        @ConfigKey("m_rew_rev_all")
        val rewardedRevenueAll: List<Double>? = null,

        @ConfigKey("m_ban_timeout")
        val bannerLoadTime: List<Int>? = null,
        @ConfigKey("m_int_timeout")
        val interstitialLoadTime: List<Int>? = null,
        @ConfigKey("m_rew_timeout")
        val rewardedLoadTime: List<Int>? = null,

        @ConfigKey("m_app_time_s")
        val appTimeSec: List<Int>? = null,

        @ConfigKey("m_session_time_ns")
        val sessionTimeNS: List<Int>? = null,

        @ConfigKey("m_ban_cpm")
        val bannerCpm: List<Double>? = null,
        @ConfigKey("m_int_cpm")
        val interstitialCpm: List<Double>? = null,
        @ConfigKey("m_rew_cpm")
        val rewardedCpm: List<Double>? = null,

        @ConfigKey("m_ban_cpm_ns")
        val bannerCpmNs: List<Double>? = null,
        @ConfigKey("m_int_cpm_ns")
        val interstitialCpmNs: List<Double>? = null,
        @ConfigKey("m_rew_cpm_ns")
        val rewardedCpmNs: List<Double>? = null,

        @ConfigKey("m_ban_cache_ns")
        val bannerCacheCountNs: List<Int>? = null,
        @ConfigKey("m_int_cache_ns")
        val interstitialCacheCountNs: List<Int>? = null,
        @ConfigKey("m_rew_cache_ns")
        val rewardedCacheCountNs: List<Int>? = null,

        @ConfigKey("m_ban_cache_cpm")
        val bannerCacheCpm: List<Double>? = null,
        @ConfigKey("m_int_cache_cpm")
        val interstitialCacheCpm: List<Double>? = null,
        @ConfigKey("m_rew_cache_cpm")
        val rewardedCacheCpm: List<Double>? = null,

        @ConfigKey("m_day_n")
        val day: List<Int>? = null,

        @ConfigKey("m_eng_source")
        val attributionBy: List<String>? = null,
    )

}
