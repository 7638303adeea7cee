package interstitial3

import android.app.Activity
import app.data.model.BidParams
import app.impression.ImpressionId

/**
 * Bid parameters for one interstitial request; minPrice is the floor that adapters receive.
 */
internal data class InterstitialBidParams(
    val activity: Activity,
    val impressionId: ImpressionId,
    val minPrice: Double
) : BidParams {
    override val galdaLor: Double get() = minPrice
}
