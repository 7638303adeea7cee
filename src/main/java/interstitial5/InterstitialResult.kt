/*
 * Sealed load outcome: Success holds the ad, an optional price and optional waterfall info, and
 * Failure holds an error message and optional waterfall info. Each toString gives a short log
 * form.
 */
package interstitial5

import app.interstitial.InterstitialAd2
import app.value.DoubleBox
import app.waterfall.WaterfallInfo
import java.util.Locale
import mediator.MediatorResult

sealed interface InterstitialResult : MediatorResult<InterstitialAd2> {

    fun waterfallInfo(): WaterfallInfo?

    class Success(
        override val ad: InterstitialAd2,
        private val details: WaterfallInfo?,
        override val price: DoubleBox?
    ) :
        MediatorResult.Success<InterstitialAd2>, InterstitialResult {

        override fun waterfallInfo(): WaterfallInfo? = details

        override fun price(): DoubleBox? = price

        // The network name is upper-cased with Locale.ROOT, so the text does not vary with device
        // locale; a null price prints as null.
        override fun toString(): String = "Success: ${ad.impressionData().network.networkName.uppercase(Locale.ROOT)}=${price?.value}"
    }

    class Failure(
        override val error: String,
        private val details: WaterfallInfo?
    ) : MediatorResult.Failure<InterstitialAd2>, InterstitialResult {

        constructor(error: String) : this(error, null)

        override fun waterfallInfo(): WaterfallInfo? = details

        override fun toString(): String = "Fail: $error"

    }
}
