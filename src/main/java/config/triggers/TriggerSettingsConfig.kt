/*
 * Holds the trigger thresholds read from remote config. Each field is a nullable list of integer
 * or string values and is null when the config lacks it, plus product triggers keyed by name.
 */
package config.triggers

data class TriggerSettingsConfig(
    val interstitialImpression: List<Int>?,
    val bannerImpressionNs: List<Int>?,
    val interstitialImpressionNs: List<Int>?,
    val bannerImpressionAll: List<Int>?,
    val interstitialImpressionAll: List<Int>?,
    val interstitialNoFill: List<Int>?,
    val interstitialNoFillNs: List<Int>?,
    val interstitialNoFillAll: List<Int>?,
    val interstitialCacheCountNs: List<Int>?,
    val day: List<Int>?,
    val attributionBy: List<String>?,
    val appTimeSec: List<Int>?,
    val sessionTimeNs: List<Int>?,
    val productTriggers: Map<String, List<Any>>?,
)
