/*
 * Event type carrying optional per-format first-init delays, in seconds; each defaults to null.
 */
package ad.showdelay

sealed class ConfigEvent {
    data class ConfigUpdate(
        val bannerFirstInitDelaySec: Int? = null,
        val interstitialFirstInitDelaySec: Int? = null,
        val rewardedFirstInitDelaySec: Int? = null
    ) : ConfigEvent()
}
