/*
 * A MediatorConfig that is always off, with an empty ad unit id, the EMPTY placement config and no
 * pre-bid banner parameters.
 */
package app.ads.config2

import ads.config4.NoAdUnitConfig
import ads.config5.MultiPlacementConfig

class EmptyMediatorConfig(adUnitConfig: NoAdUnitConfig) : MediatorConfig {
    override val adUnitId: String = ""
    override val isEnabled: Boolean = false
    override val adType: MultiPlacementConfig = MultiPlacementConfig.EMPTY
    override val preBidBannerConfig: Map<String, String> = emptyMap()
}
