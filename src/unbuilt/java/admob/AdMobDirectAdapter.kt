package admob

import admob.preset.AdPreset
import app.admob.AdMobConfigSource
import ads.units.AdUnit
import app.ads.config.BidType
import com.lorrafen.ads.AdNetwork
import app.value.DoubleBox
import java.util.SortedMap

abstract class AdMobDirectAdapter(adMobWrapper: AdMobConfigSource) :
    AdUnit<String>() {

    abstract override val settings: AdPreset
    val wrapper: AdMobConfigSource

    override val adNetwork: AdNetwork
        get() = when (getBidType()) {
            BidType.PRE_BID -> {
                AdNetwork.AdMobPreBid
            }
            BidType.POST_BID -> {
                AdNetwork.AdMobPostBid
            }
        }

    final override val isEnabled: Boolean
        get() = settings.isEnabled && !settings.isBidding()

    final override val isSdkInitialized: Boolean
        get() = wrapper.isInitialized

    final override val priceMap: SortedMap<DoubleBox, String>
        get() = settings.adUnitIds

    init {
        this.wrapper = adMobWrapper
    }
}
