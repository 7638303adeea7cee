package ads.units

import ads.config4.AuctionConfigHolder
import app.ads.config.LogWrapperFactory
import app.data.model.Bidder
import app.value.DoubleBox
import com.lorrafen.ads.AdNetwork

/**
 * The logger is made on first use: subclasses set bidType after this constructor runs.
 */
abstract class AdUnit<AdUnitT : Any> : Bidder {

    val logger by lazy { LogWrapperFactory.create(bidType) }

    abstract val adNetwork: AdNetwork

    abstract val isEnabled: Boolean

    abstract val settings: AuctionConfigHolder

    abstract fun isSdkInitialized(): Boolean

    /**
     * Returns the chosen price with its unit, or null when no unit fits the price.
     */
    abstract fun findUnitForPrice(price: Double) : Pair<DoubleBox, Any>?
}
