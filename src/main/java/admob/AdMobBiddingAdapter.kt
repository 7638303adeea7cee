/*
 * Fixed-price AdMob unit for dynamic mode. It is enabled only when the preset is enabled and
 * isDynamicEnabled is on, and it always returns the preset's single dynamicAdUnitId. Its readiness
 * comes from the wrapper's isInitialized flag.
 */
package admob

import app.adconfig.AdPreset
import app.admob.AdMobConfigSource
import ads.units.FixedPriceAdUnit
import app.ads.config.BidType
import com.lorrafen.ads.AdNetwork

internal abstract class AdMobBiddingAdapter(adMobWrapper: AdMobConfigSource) :
    FixedPriceAdUnit<String>() {

    abstract override val settings: AdPreset
    val wrapper: AdMobConfigSource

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
        get() = settings.isEnabled && settings.isDynamicEnabled

    final override fun getFixedValue(): String = settings.dynamicAdUnitId

    final override fun isSdkInitialized(): Boolean = wrapper.isInitialized

    init {
        this.wrapper = adMobWrapper
    }
}
