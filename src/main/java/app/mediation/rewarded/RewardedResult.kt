/*
 * Models a rewarded mediator's result as either a Failure holding an error text or a Success
 * holding the ad, its waterfall info and an optional price.
 */
package app.mediation.rewarded

import ads.rewarded2.AdResult
import app.value.DoubleBox
import app.waterfall.WaterfallInfo
import mediator.MediatorResult
import java.util.Locale

interface RewardedResult : MediatorResult<AdResult> {

    class Failure(
        override val error: String,
        override val cause: WaterfallInfo? = null
    ) : MediatorResult.Failure<AdResult>, RewardedResult {
        override fun toString(): String = "Fail: $error"
    }

    class Success(
        override val ad: AdResult,
        override val cause: WaterfallInfo?,
        override val price: DoubleBox?
    ) : MediatorResult.Success<AdResult>, RewardedResult {
        override fun toString(): String {
            // Uppercases the network name with Locale.ROOT, so the tag is the same on every device
            // locale.
            val tag = ad.impressionData().network.networkName.uppercase(Locale.ROOT)
            // Prints the price value, or null when no price is set.
            return "Success: $tag=${price?.value}"
        }
    }
}
