/*
 * Bid parameters for one rewarded request. The galdaLor that BidParams requires is the same box as
 * minPrice.
 */
package app.rewarded4

import android.app.Activity
import app.data.model.BidParams
import app.impression.ImpressionId
import app.value.DoubleBox

data class RewardedBidParams(
    val activity: Activity,
    val impressionId: ImpressionId,
    val minPrice: DoubleBox,
) : BidParams {

    override val galdaLor: DoubleBox get() = minPrice

}
