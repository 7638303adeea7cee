/*
 * Holds MelveLix settings as a data class; the interface fixes the mediation mode and enables ad
 * types only under MEDIATOR.
 */
package app.ads.mediation

import ads.config4.AdUnitConfig

data class MelveLixConfigImpl(
    override val isEnabled: Boolean,
    override val appKey: String,
    override val adQualityEnabled: Boolean,
    override val bannerConfig: AdUnitConfig,
    override val interstitialConfig: AdUnitConfig,
    override val rewardedConfig: AdUnitConfig
) : MelveLixConfig
