/*
 * AdMob unit that chooses between a bidding adapter and a direct adapter on each price lookup,
 * based on the preset's isDynamicEnabled flag. Subclasses supply both adapters. Each adapter is
 * created lazily on its first use and then reused, so a preset that never changes mode builds only
 * one of them.
 */
package admob

import app.adconfig.AdPreset
import app.admob.AdMobWrapperImpl
import ads.units.AdUnit
import app.ads.config.BidType
import com.lorrafen.ads.AdNetwork
import app.value.DoubleBox

internal abstract class AdMobCompositeAdapter(
    bidType: BidType,
    val wrapper: AdMobWrapperImpl
) : AdUnit<String>() {

    private val biddingAdapter = lazy { getBiddingAdapter() }

    private val directAdapter = lazy { getDirectAdapter() }

    abstract override val settings: AdPreset

    final override val adNetwork: AdNetwork
        get() = when (bidType) {
            BidType.PRE_BID -> {
                AdNetwork.AdMobPreBid
            }
            BidType.POST_BID -> {
                AdNetwork.AdMobPostBid
            }
        }

    final override val isEnabled: Boolean
        get() = settings.isEnabled

    final override fun isSdkInitialized(): Boolean = wrapper.isInitialized

    abstract fun getDirectAdapter(): AdMobDirectAdapter
    abstract fun getBiddingAdapter(): AdMobBiddingAdapter

    /**
     * The flag is read on every call, so toggling it switches the delegate without rebuilding this
     * unit or either adapter.
     */
    final override fun findUnitForPrice(price: Double): Pair<DoubleBox, String>? {
        return if (settings.isDynamicEnabled) {
            biddingAdapter.value.findUnitForPrice(price)
        } else {
            directAdapter.value.findUnitForPrice(price)
        }
    }
}
