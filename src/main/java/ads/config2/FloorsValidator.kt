/*
 * Supplies the default bidding mode and a check that floors are all at least 0.01.
 */
package ads.config2

import app.ads.config2.BiddingConfig.BiddingMode

internal object FloorsValidator {
    val customMode: BiddingMode = BiddingMode.CustomFloors
    fun List<Double>.hasValidFloors(): Boolean {
        return isNotEmpty() && all { it >= 0.01 }
    }
}
