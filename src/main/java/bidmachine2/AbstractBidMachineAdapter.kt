/*
 * Base for BidMachine fixed-price ad units. Each subclass supplies its own settings object. The
 * unit derives its network from the bid type and its enabled flag from those settings, and it gets
 * SDK readiness and the fixed value from the shared initializer.
 */
package bidmachine2

import app.ads.config.BidType
import ads.units.FixedPriceAdUnit
import app.bidmachine2.BidMachineBidConfigImpl
import bidmachine.BidMachineInitializer
import com.lorrafen.ads.AdNetwork

internal abstract class AbstractBidMachineAdapter(
    val sdk: BidMachineInitializer,
) : FixedPriceAdUnit<String>() {

    abstract override val settings: BidMachineBidConfigImpl

    override val adNetwork: AdNetwork
        get() = when (bidType) {
            BidType.PRE_BID -> AdNetwork.BidMachinePreBid
            BidType.POST_BID -> AdNetwork.BidMachinePostBid
        }

    override val isEnabled: Boolean
        get() = settings.isEnabled

    override fun isSdkInitialized() = sdk.isInitialized

    /**
     * The seller ID is read from the initializer's config on every call and is not cached.
     */
    override fun getFixedValue(): String = sdk.config.sellerId
}
