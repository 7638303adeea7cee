/*
 * Immutable general mediator settings; unlike the banner variant, it carries a multi-placement
 * config and a reuse flag that isReuseEnabled reports.
 */
package app.mediator.config

import com.lorrafen.ads.MediationSdkConfig
import ads.config5.MultiPlacementConfig

internal data class MediatorConfigImpl(
    override val isEnabled: Boolean,
    override val mediatorAdNetwork: MediationSdkConfig,
    val mediatorReuse: Boolean,
    override val timeoutMillis: Long,
    override val timeoutEnabled: Boolean,
    override val customFloorsConfig: CustomFloorConfigImpl,
    override val stepPercent: Double,
    override val multiPlacementConfig: MultiPlacementConfig,
) : MediatorConfig {

    override val isReuseEnabled: Boolean
        get() = mediatorReuse
}
