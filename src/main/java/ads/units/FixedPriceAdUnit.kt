/*
 * Answers every price with one fixed value, keyed by the requested price itself.
 */
package ads.units

import app.value.DoubleBox

abstract class FixedPriceAdUnit<AdUnitT : Any> : AdUnit<AdUnitT>() {

    abstract fun getFixedValue() : String

    override fun findUnitForPrice(price: Double): Pair<DoubleBox, String> =
            Pair(DoubleBox(price), getFixedValue())
}
