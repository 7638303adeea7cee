package admob

import admob.preset.AdPreset
import app.admob.AdMobConfigSource
import ads.units.FixedPriceAdUnit
import app.ads.config.BidType
import com.lorrafen.ads.AdNetwork

abstract class AdMobBiddingAdapter(adMobWrapper: AdMobConfigSource) :
    FixedPriceAdUnit<String>() {

    abstract override val settings: AdPreset
    val wrapper: AdMobConfigSource

    final override val adNetwork: AdNetwork
        get() = when (getBidType()) {
            BidType.PRE_BID -> {
                AdNetwork.AdMobPreBid
            }
            BidType.POST_BID -> {
                AdNetwork.AdMobPostBid
            }
        }

    final override val isEnabled: Boolean
        get() = settings.isEnabled && settings.isBidding()

    final override val fixedValue: String?
        get() = settings.getBiddingAdUnitId()

    final override val isSdkInitialized: Boolean
        get() = wrapper.isInitialized

    init {
        this.wrapper = adMobWrapper
    }
}
