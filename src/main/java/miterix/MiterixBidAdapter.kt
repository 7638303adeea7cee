/*
 * Routes a Miterix price lookup to one of two sub-adapters that subclasses build through
 * getPriceAdapter and getStaticAdapter. When the config's dynamic flag is on, the fixed-spot
 * adapter answers; otherwise the price-map adapter does. Both are created lazily, so an adapter
 * exists only once a lookup in its mode has happened. Enablement and SDK readiness come from the
 * shared config and the initializer.
 */
package miterix

import ads.miterix.MiterixInitializerImpl
import ads.units.AdUnit
import app.ads.config.BidType
import app.bidconfig.MiterixBidConfig
import app.value.DoubleBox
import com.lorrafen.ads.AdNetwork

internal abstract class MiterixBidAdapter(
    bidType: BidType,
    protected val wrapper: MiterixInitializerImpl
) : AdUnit<String>() {
    /**
     * Built from getPriceAdapter on first access and reused afterwards; serves the non-dynamic
     * case.
     */
    private val staticAdapter = lazy {
        getPriceAdapter()
    }
    /**
     * Built from getStaticAdapter on first access and reused afterwards; serves the dynamic case.
     */
    private val bidAdapter = lazy {
        getStaticAdapter()
    }

    override val adNetwork: AdNetwork
        get() = when (bidType) {
            BidType.PRE_BID -> AdNetwork.MiterixPreBid
            BidType.POST_BID -> AdNetwork.MiterixPostBid
        }

    abstract override val settings: MiterixBidConfig

    abstract fun getPriceAdapter(): MiterixPriceAdapter
    abstract fun getStaticAdapter(): MiterixStaticAdapter

    override fun findUnitForPrice(price: Double): Pair<DoubleBox, String>? {
        // Read once so the branch and the log line report the same mode even if settings change
        // mid-call.
        val isDynamicEnabled = settings.isDynamicEnabled
        // Dynamic mode uses the single dynamic spot, otherwise the price map is used.
        val result = if (isDynamicEnabled) {
            bidAdapter.value.findUnitForPrice(price)
        } else {
            staticAdapter.value.findUnitForPrice(price)
        }
        logger.d {
            val message = if (result == null) {
                "null"
            } else {
                "price=${result.first.value} & adUnit=${result.second}"
            }
            "[MiterixBid][$adNetwork] resolveAdUnitId(price=$price): dynamicEnabled=$isDynamicEnabled, resolved=$message"
        }
        return result
    }

    override val isEnabled: Boolean get() = settings.isEnabled

    override fun isSdkInitialized(): Boolean = wrapper.isInitialized
}
