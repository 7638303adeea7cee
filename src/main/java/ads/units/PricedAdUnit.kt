/*
 * Picks the placement of the first price tier that covers a requested price.
 */
package ads.units

import app.value.DoubleBox
import java.util.SortedMap

abstract class PricedAdUnit<AdUnitT:Any> : AdUnit<AdUnitT>() {

    abstract fun getPriceMap() : SortedMap<DoubleBox, AdUnitT>

    /**
     * Keys sorted ascending as 1.0 and 2.5 with price 2.0 give the 2.5 entry; a price above every
     * key gives null.
     */
    override fun findUnitForPrice(price: Double): Pair<DoubleBox, AdUnitT>? {
        return getPriceMap()
                .entries
                .firstOrNull { price <= it.key.value }
                ?.let { Pair(it.key, it.value) }
    }
}
