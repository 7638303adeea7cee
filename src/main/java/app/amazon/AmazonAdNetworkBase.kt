/*
 * Shared base for Amazon fixed-price ad units: the reported network follows the bid type, while
 * enablement and the fixed value come from the subclass's AmazonBidConfig.
 */
package app.amazon

import com.lorrafen.ads.AdNetwork
import app.ads.amazon.AdRequest2
import ads.units.FixedPriceAdUnit
import app.ads.config.BidType
import amazon.AmazonBidConfig

internal abstract class AmazonAdNetworkBase(
    val initializer: AdRequest2,
) : FixedPriceAdUnit<String>() {

    /**
     * Holds the same AdRequest2 instance as initializer.
     */
    val fallbackInitializer: AdRequest2 = initializer

    /**
     * Pre-bid and post-bid units report different Amazon networks.
     */
    final override val adNetwork: AdNetwork
        get() = when (bidType) {
            BidType.PRE_BID -> AdNetwork.AmazonPreBid
            BidType.POST_BID -> AdNetwork.AmazonPostBid
        }

    abstract override val settings: AmazonBidConfig

    final override val isEnabled: Boolean
        get() = settings.isEnabled

    final override fun isSdkInitialized(): Boolean = initializer.isInitialized

    /**
     * The slot UUID from settings is the unit's fixed value.
     */
    final override fun getFixedValue(): String = settings.slotUuid
}
