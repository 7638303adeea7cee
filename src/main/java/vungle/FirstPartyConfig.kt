/*
 * Vungle network config that is never enabled and never allowed for any ad type or config; only
 * readiness follows the first-party data flag.
 */
package vungle

import com.lorrafen.ads.AdConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType

internal data class FirstPartyConfig(
    private val firstPartyDataEnabled: Boolean
) : NetworkConfig {

    override val adNetwork: AdNetwork = AdNetwork.Vungle

    override val isEnabled: Boolean get() = false

    override fun isAllowed(adType: AdType, config: AdConfig): Boolean = false

    override val isReady: Boolean get() = firstPartyDataEnabled

    override fun toString(): String = "LiftOffConfigImpl(firstPartyDataEnabled=$firstPartyDataEnabled)"
}
