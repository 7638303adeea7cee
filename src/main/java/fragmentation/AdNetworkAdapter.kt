package fragmentation

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationSdkConfig
import app.consent2.ConsentInfo
import consent.applies.ConsentRegion

/** Network-specific implementation for independently supporting specific ad SDK. */
interface AdNetworkAdapter {

    /**
     * Dependency on the target ad network that should be present in the project
     */
    val adNetwork: AdNetwork

    /**
     * Whether this network needs consent in the rest of the world
     */
    val needConsentInRoW: Boolean

    /**
     * Configure mediation testing mode, if supported.
     */
    val enableTesting: ((allow: Boolean) -> Unit)?

    /**
     * Priority with which this network receives consent for the given mediator
     */
    fun determineConsentPriority(mediator: MediationSdkConfig): Int = 128

    /**
     * Pass user consent as a boolean value for the given region.
     */
    val boolConsentConsumer: ((allow: Boolean, region: ConsentRegion) -> Unit)?

    /**
     * Pass user consent as IAB consent info.
     */
    val iabConsentConsumer: ((consent: ConsentInfo) -> Unit)?
}
