package app.ads.loader

import app.auction.AdModel
import app.value.DoubleBox
import app.waterfall.WaterfallInfo

/**
 * Defines the result of the ad loading operation.
 */
sealed interface AdFetchOutcome<AdT : AdModel> {

    /**
     * Both the failed and loaded outcomes carry waterfall info, and it may be null in either.
     */
    val result: WaterfallInfo?

    /**
     * Failure case with an error message.
     */
    interface FailedAd<AdT : AdModel> : AdFetchOutcome<AdT> {

        val error: String

    }

    /**
     * Success case with an ad and its additional info.
     */
    interface LoadedAd<AdT : AdModel> : AdFetchOutcome<AdT> {

        val adInfo: DoubleBox?
        val ad: AdT

    }

}
