package app.velsavio

import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2

/**
 * Velsavio never takes part in auctions; only its readiness follows the first-party data flag.
 */
internal data class VelsavioConfigImpl(
    private val firstPartyDataEnabled: Boolean
) : VelsavioConfig {

    override val adNetwork = AdNetwork.Velsavio

    override val isEnabled: Boolean
        get() = false

    override fun isAllowed(
        type: AdType2,
        auctionType: AdConfig2
    ): Boolean = false

    /**
     * Ready exactly when first-party data is enabled, even though the network itself is disabled.
     */
    override val isReady: Boolean get() = firstPartyDataEnabled
}
