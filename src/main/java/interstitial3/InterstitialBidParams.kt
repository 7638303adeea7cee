/*
 * Per-request interstitial bid parameters; galdaLor wraps minPrice in a new DoubleBox on each
 * read.
 */
package interstitial3

import android.app.Activity
import app.data.model.BidParams
import app.impression.ImpressionId
import app.value.DoubleBox

internal data class InterstitialBidParams(
    val activity: Activity,
    val impressionId: ImpressionId,
    val minPrice: Double
) : BidParams {
    override val galdaLor: DoubleBox get() = DoubleBox(minPrice)
}
