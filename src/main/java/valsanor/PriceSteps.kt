/*
 * Supplies a step type code and an index-keyed list of bid prices.
 */
package valsanor

import app.value.DoubleBox

internal interface PriceSteps {

    val stepType: Int

    fun getPrices(): List<Pair<Int, DoubleBox>>
}
