/*
 * Price-keyed AdMob unit for non-dynamic mode. It is enabled only when the preset is enabled and
 * isDynamicEnabled is off. Its price map is the preset's adUnitIds sorted map, which pairs each
 * price with an ad unit id.
 */
package admob

import app.adconfig.AdPreset
import app.admob.AdMobConfigSource
import ads.units.PricedAdUnit
import app.ads.config.BidType
import com.lorrafen.ads.AdNetwork
import app.value.DoubleBox
import java.util.SortedMap

internal abstract class AdMobDirectAdapter(adMobWrapper: AdMobConfigSource) :
    PricedAdUnit<String>() {

    abstract override val settings: AdPreset
    val wrapper: AdMobConfigSource

    /**
     * Unlike the bidding and composite adapters, this getter is not final, so subclasses may
     * override the network.
     */
    override val adNetwork: AdNetwork
        get() = when (bidType) {
            BidType.PRE_BID -> {
                AdNetwork.AdMobPreBid
            }
            BidType.POST_BID -> {
                AdNetwork.AdMobPostBid
            }
        }

    final override val isEnabled: Boolean
        get() = settings.isEnabled && !settings.isDynamicEnabled

    final override fun isSdkInitialized(): Boolean = wrapper.isInitialized

    final override fun getPriceMap(): SortedMap<DoubleBox, String> = settings.adUnitIds

    init {
        this.wrapper = adMobWrapper
    }
}
