/*
 * Chooses the Ogury interstitial config that matches the bid type fixed at construction.
 */
package ogury3

import app.ads.config.BidType
import ogury.OguryInitializer
import ogury.config.OguryBidConfigImpl
import ogury2.OguryPriceAdapter

internal class OguryAdSource(
    format: BidType,
    val initializer: OguryInitializer
) : OguryPriceAdapter(initializer) {

    /**
     * The getter reads initializer.config on each access rather than caching it, and the when
     * covers both BidType values.
     */
    override val settings: OguryBidConfigImpl
        get() = when (bidType) {
            BidType.PRE_BID -> initializer.config.preBidInterstitialConfig
            BidType.POST_BID -> initializer.config.postBidInterstitialConfig
        }

    override val bidType: BidType = format
}
