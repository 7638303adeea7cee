package app.ads.config2

import ads.config5.MultiPlacementConfig

/** The MAX mediator's banner ad unit. */
data class MaxBannerMediatorConfigImpl(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    override val adType: MultiPlacementConfig,
) : ApplovinBaseConfig
