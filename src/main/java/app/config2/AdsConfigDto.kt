/*
 * Gathers every ads setting into one tree: an Int enabled flag plus nine nested configs, each
 * nullable and read from its own key. A section that is absent stays null.
 */
package app.config2

import serialization.ConfigKey

/**
 * Root ads config.
 */
data class AdsConfigDto(
    @ConfigKey(NAME_ENABLED)
    val isEnabled: Int?,
    @ConfigKey(NAME_BANNER)
    val bannerConfig: BannerConfigDto?,
    @ConfigKey(NAME_INTERSTITIAL)
    val interstitialConfig: InterstitialConfigDto?,
    @ConfigKey(NAME_REWARDED)
    val rewardedConfig: RewardedConfigDto?,
    @ConfigKey(NAME_NETWORKS)
    val networks: NetworksConfigDto?,
    @ConfigKey(NAME_CROSS_PROMO)
    val lanviTecAdsConfig: LanviTecAdsConfigDto?,
    @ConfigKey(NAME_ANALYTICS)
    val analyticsConfig: AdsAnalyticsConfigDto?,
    @ConfigKey(NAME_TESTING)
    val testingConfig: TestingConfigDto?,
    @ConfigKey(NAME_SAFETY)
    val safetyConfig: SafetyConfigDto?,
    @ConfigKey(NAME_AD_ATTRIBUTION)
    val adAttribution: AdAttributionConfigDto?,
) {

    /**
     * Sets all ten fields to null, so every section of an empty config must be null-checked before
     * use.
     */
    constructor() : this(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null
    )

    companion object {
        // The same "enabled" string is used in TestingConfigDto and AdAttributionConfigDto; each
        // applies at its own nesting level.
        private const val NAME_ENABLED = "enabled"
        private const val NAME_BANNER = "banner"
        private const val NAME_INTERSTITIAL = "interstitial"
        private const val NAME_REWARDED = "rewarded"
        private const val NAME_NETWORKS = "networks"
        // Key and field names differ here: "cross_promo" feeds lanviTecAdsConfig, and
        // "analytics_events" feeds analyticsConfig.
        private const val NAME_CROSS_PROMO = "cross_promo"
        private const val NAME_ANALYTICS = "analytics_events"
        private const val NAME_TESTING = "testing"
        private const val NAME_SAFETY = "safety"
        private const val NAME_AD_ATTRIBUTION = "ad_attribution"
    }
}
