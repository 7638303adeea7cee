/*
 * Dynamic-mode Miterix adapter: the fixed value is the config's single dynamicSpotId. It is
 * enabled only when Miterix and dynamic mode are both on, the mirror of MiterixPriceAdapter's
 * rule.
 */
package miterix

import ads.miterix.MiterixInitializer
import ads.units.FixedPriceAdUnit
import app.ads.config.BidType
import app.bidconfig.MiterixBidConfig
import com.lorrafen.ads.AdNetwork

internal abstract class MiterixStaticAdapter(
    protected val miterixWrapper: MiterixInitializer
) : FixedPriceAdUnit<String>() {
    override val adNetwork: AdNetwork
        get() = when (bidType) {
            BidType.PRE_BID -> AdNetwork.MiterixPreBid
            BidType.POST_BID -> AdNetwork.MiterixPostBid
        }

    override fun getFixedValue(): String = settings.dynamicSpotId

    abstract override val settings: MiterixBidConfig

    override val isEnabled: Boolean get() = settings.isEnabled && settings.isDynamicEnabled

    override fun isSdkInitialized(): Boolean = miterixWrapper.isInitialized
}
