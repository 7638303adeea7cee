/*
 * One network's entry in a waterfall: its placement, price, whether it succeeded and a delta
 * value.
 */
package app.waterfall

import app.value.DoubleBox

data class WaterfallNetworkAttempt(
    val networkName: String,
    val networkPlacement: String,
    val price: DoubleBox,
    val isSuccess: Boolean,
    val delta: Long
)
