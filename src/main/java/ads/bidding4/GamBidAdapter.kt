/*
 * Adapts Google Ad Manager bid settings to the priced ad unit contract. Subclasses supply a
 * GoogleAdManagerBidConfigImpl, from which enablement and the price-to-ad-unit map are read on
 * every access, while SDK readiness comes from the injected AdMobInitializer.
 */
package ads.bidding4

import app.ads.config.BidType
import adapter.admob.AdMobInitializer
import ads.units.PricedAdUnit
import com.lorrafen.ads.AdNetwork
import ads.bidding2.GoogleAdManagerBidConfigImpl
import java.util.SortedMap
import app.value.DoubleBox

/**
 * Google Ad Manager bid adapter for pre-bid and post-bid.
 */
internal abstract class GamBidAdapter(
    private val config: AdMobInitializer,
) : PricedAdUnit<String>() {

    abstract override val settings: GoogleAdManagerBidConfigImpl

    /**
     * Derived from the bid type, so one adapter class reports pre-bid and post-bid traffic as two
     * distinct networks.
     */
    final override val adNetwork: AdNetwork
        get() = when (bidType) {
            BidType.PRE_BID -> AdNetwork.GoogleAdManagerPreBid
            BidType.POST_BID -> AdNetwork.GoogleAdManagerPostBid
        }

    final override val isEnabled: Boolean
        get() = settings.isEnabled

    final override fun isSdkInitialized(): Boolean = config.isInitialized

    /**
     * Keys are prices and values are ad unit ids, ordered by price; the map is returned as the
     * settings hold it.
     */
    final override fun getPriceMap(): SortedMap<DoubleBox, String> = settings.adUnitIds
}
