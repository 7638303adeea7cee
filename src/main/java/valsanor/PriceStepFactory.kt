/*
 * Chooses how a network's price steps are built. In custom-floor mode with a nonzero floor, each
 * configured percent offsets the given floor; otherwise the configured floor list is used as is.
 * Prices are worked out on each getPrices call and paired with their list index.
 */
package valsanor

import ads.easyads.EasyAdsLogging
import app.ads.config2.BiddingConfig
import app.value.DoubleBox

internal fun createSteps(floor: Double, tag: String, adNetworkConfig: BiddingConfig): PriceSteps {
    return if (adNetworkConfig.mode == BiddingConfig.BiddingMode.CustomFloors2 && DoubleBox(floor) != DoubleBox(0.0)) {
        object : PriceSteps {

            override val stepType: Int = 4

            override fun getPrices(): List<Pair<Int, DoubleBox>> {
                val percents = adNetworkConfig.floorsSteps
                val prices = mutableListOf<Pair<Int, DoubleBox>>()
                percents.forEachIndexed { key, percent ->
                    val price = floor * (1 + percent / 100.0)
                    EasyAdsLogging.i { "$tag: #$key compute price: $floor * (1 + $percent / 100.0) = $price" }
                    prices.add(Pair(key, DoubleBox(price)))
                }
                return prices
            }
        }
    } else {
        object : PriceSteps {

            override val stepType: Int = 1

            override fun getPrices(): List<Pair<Int, DoubleBox>> {
                return adNetworkConfig.floors.mapIndexed { index, price ->
                    Pair(index, DoubleBox(price.value))
                }
            }
        }
    }
}
