/*
 * Immutable ad unit config whose adType exposes the privately held multi-placement config;
 * equality compares all three fields.
 */
package app.melvelix

import ads.config4.AdUnitConfig
import ads.config5.MultiPlacementConfig

internal data class MelveLixMediatorConfig(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    private val multiPlacementConfig: MultiPlacementConfig
) : AdUnitConfig {
    override val adType: MultiPlacementConfig
        get() = multiPlacementConfig
}
