/*
 * Data class behind InMobiConfig holding the six per-format bid configs. Readiness comes only from
 * firstPartyDataEnabled, and ad-type permission is decided by the interface's isAllowed.
 */
package inmobi

import inmobi.config.InMobiBidConfig

internal data class InMobiConfigImpl(
    override val isEnabled: Boolean,
    override val id: String,
    override val postBidBannerConfig: InMobiBidConfig,
    override val postBidInterstitialConfig: InMobiBidConfig,
    override val postBidRewardedConfig: InMobiBidConfig,
    override val preBidBannerConfig: InMobiBidConfig,
    override val preBidInterstitialConfig: InMobiBidConfig,
    override val preBidRewardedConfig: InMobiBidConfig,
    val firstPartyDataEnabled: Boolean
) : InMobiConfig {
    override val isReady: Boolean get() = firstPartyDataEnabled
}
