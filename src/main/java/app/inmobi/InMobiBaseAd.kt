/*
 * Base for InMobi priced ad units: the bid type picks the pre-bid or post-bid network, the
 * price-to-placement map and enabled flag come from settings, and readiness comes from the SDK
 * adapter.
 */
package app.inmobi

import app.ads.config.BidType
import app.inmobi2.InMobiAdapter
import app.value.DoubleBox
import com.lorrafen.ads.AdNetwork
import ads.units.PricedAdUnit
import inmobi.config.InMobiBidConfig
import java.util.SortedMap

internal abstract class InMobiBaseAd(
    protected val sdk: InMobiAdapter
) : PricedAdUnit<Long>() {

    abstract override val settings: InMobiBidConfig

    // region Ad Unit
    override val adNetwork: AdNetwork
        get() = when (bidType) {
            BidType.PRE_BID -> AdNetwork.InMobiPreBid
            BidType.POST_BID -> AdNetwork.InMobiPostBid
        }
    /**
     * Keys are prices and values are InMobi placement ids.
     */
    override fun getPriceMap(): SortedMap<DoubleBox, Long> = settings.placementIds
    override fun isSdkInitialized() = sdk.isInitialized
    override val isEnabled: Boolean
        get() = settings.isEnabled
    // endregion
}
