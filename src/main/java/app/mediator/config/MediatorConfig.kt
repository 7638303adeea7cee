package app.mediator.config

import com.lorrafen.ads.MediationSdkConfig
import ads.config5.MultiPlacementConfig

/**
 * Settings for one mediator ad request, shared by banner and other formats.
 */
interface MediatorConfig {

    /**
     * Specifies whether the mediator is enabled
     */
    val isEnabled: Boolean

    /**
     * Ad network used as the mediator
     */
    val mediatorAdNetwork: MediationSdkConfig

    /**
     * Timeout for the mediation ad request
     */
    val timeoutMillis: Long

    /**
     * Is timeout enabled for the mediation ad request
     */
    val timeoutEnabled: Boolean

    /**
     * Is reuse ad from mediation enabled or not
     */
    val isReuseEnabled: Boolean

    /**
     * Step in percent
     */
    val stepPercent: Double

    /**
     * Custom floors configuration
     */
    val customFloorsConfig: FloorConfig

    /**
     * Multi-placement configuration, empty by default
     */
    val multiPlacementConfig: MultiPlacementConfig
        get() = MultiPlacementConfig.EMPTY
}
