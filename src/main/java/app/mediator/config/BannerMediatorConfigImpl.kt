/*
 * Immutable banner mediator settings that add an adaptive flag and keep the interface's empty
 * multi-placement default.
 */
package app.mediator.config

import com.lorrafen.ads.MediationSdkConfig

internal data class BannerMediatorConfigImpl(
    override val isEnabled: Boolean,
    override val mediatorAdNetwork: MediationSdkConfig,
    override val timeoutMillis: Long,
    override val timeoutEnabled: Boolean,
    val isAdaptive: Boolean,
    override val customFloorsConfig: CustomFloorConfigImpl,
    override val stepPercent: Double,
) : MediatorConfig {

    /**
     * Banner reuse is always off, whatever the source config holds.
     */
    override val isReuseEnabled: Boolean
        get() = false
}
